package com.veldazo.system;

interface ICustomService {
    int installApplication(String path, boolean update, boolean autostart);
    int installApplicationAndLaunch(String path, boolean autostart);
    int uninstallApplication(String pkg);
    int downgradeApplication(String path, boolean keepdata);
}
