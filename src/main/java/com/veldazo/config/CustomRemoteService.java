/*
 * Abstract base for the ICustomService binder stub; subclasses supply the install,
 * install-and-launch, uninstall and downgrade operations, each returning an int.
 */
package com.veldazo.config;

import com.veldazo.system.ICustomService;

public abstract class CustomRemoteService  extends ICustomService.Stub {
    @Override
    public abstract int installApplication(String path, boolean delete, boolean replace);

    @Override
    public abstract int installApplicationAndLaunch(String path, boolean autostart);

    @Override
    public abstract int uninstallApplication(String pkg);

    @Override
    public abstract int downgradeApplication(String path, boolean launch);

}
