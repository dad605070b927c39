/*
 * Declares the copy, delete and callback-registration operations that a concrete binder stub must
 * implement to serve the IsdcardRemoteService interface.
 */
package com.veldazo.external;

import android.os.RemoteException;

import com.veldazo.system.utils.IsdcardRemoteCallback;
import com.veldazo.system.utils.IsdcardRemoteService;

public abstract class RemoteService extends IsdcardRemoteService.Stub {
    private IsdcardRemoteCallback mCallback;

    public abstract int copyfile(String from, String todir) throws RemoteException;
    public abstract void setCallback(IsdcardRemoteCallback cb) throws RemoteException;
    public abstract int deletefile(String path) throws RemoteException;
}
