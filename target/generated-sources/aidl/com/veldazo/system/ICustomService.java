/*
 * This file is auto-generated.  DO NOT MODIFY.
 */
package com.veldazo.system;
public interface ICustomService extends android.os.IInterface
{
  /** Default implementation for ICustomService. */
  public static class Default implements com.veldazo.system.ICustomService
  {
    @Override public int installApplication(java.lang.String path, boolean update, boolean autostart) throws android.os.RemoteException
    {
      return 0;
    }
    @Override public int installApplicationAndLaunch(java.lang.String path, boolean autostart) throws android.os.RemoteException
    {
      return 0;
    }
    @Override public int uninstallApplication(java.lang.String pkg) throws android.os.RemoteException
    {
      return 0;
    }
    @Override public int downgradeApplication(java.lang.String path, boolean keepdata) throws android.os.RemoteException
    {
      return 0;
    }
    @Override
    public android.os.IBinder asBinder() {
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.veldazo.system.ICustomService
  {
    private static final java.lang.String DESCRIPTOR = "com.veldazo.system.ICustomService";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.veldazo.system.ICustomService interface,
     * generating a proxy if needed.
     */
    public static com.veldazo.system.ICustomService asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.veldazo.system.ICustomService))) {
        return ((com.veldazo.system.ICustomService)iin);
      }
      return new com.veldazo.system.ICustomService.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      switch (code)
      {
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
        case TRANSACTION_installApplication:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          boolean _arg1;
          _arg1 = (0!=data.readInt());
          boolean _arg2;
          _arg2 = (0!=data.readInt());
          int _result = this.installApplication(_arg0, _arg1, _arg2);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_installApplicationAndLaunch:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          boolean _arg1;
          _arg1 = (0!=data.readInt());
          int _result = this.installApplicationAndLaunch(_arg0, _arg1);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_uninstallApplication:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          int _result = this.uninstallApplication(_arg0);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_downgradeApplication:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          boolean _arg1;
          _arg1 = (0!=data.readInt());
          int _result = this.downgradeApplication(_arg0, _arg1);
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        default:
        {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements com.veldazo.system.ICustomService
    {
      private android.os.IBinder mRemote;
      Proxy(android.os.IBinder remote)
      {
        mRemote = remote;
      }
      @Override public android.os.IBinder asBinder()
      {
        return mRemote;
      }
      public java.lang.String getInterfaceDescriptor()
      {
        return DESCRIPTOR;
      }
      @Override public int installApplication(java.lang.String path, boolean update, boolean autostart) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(path);
          _data.writeInt(((update)?(1):(0)));
          _data.writeInt(((autostart)?(1):(0)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_installApplication, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().installApplication(path, update, autostart);
          }
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public int installApplicationAndLaunch(java.lang.String path, boolean autostart) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(path);
          _data.writeInt(((autostart)?(1):(0)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_installApplicationAndLaunch, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().installApplicationAndLaunch(path, autostart);
          }
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public int uninstallApplication(java.lang.String pkg) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(pkg);
          boolean _status = mRemote.transact(Stub.TRANSACTION_uninstallApplication, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().uninstallApplication(pkg);
          }
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public int downgradeApplication(java.lang.String path, boolean keepdata) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(path);
          _data.writeInt(((keepdata)?(1):(0)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_downgradeApplication, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().downgradeApplication(path, keepdata);
          }
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      public static com.veldazo.system.ICustomService sDefaultImpl;
    }
    static final int TRANSACTION_installApplication = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_installApplicationAndLaunch = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_uninstallApplication = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_downgradeApplication = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
    public static boolean setDefaultImpl(com.veldazo.system.ICustomService impl) {
      if (Stub.Proxy.sDefaultImpl == null && impl != null) {
        Stub.Proxy.sDefaultImpl = impl;
        return true;
      }
      return false;
    }
    public static com.veldazo.system.ICustomService getDefaultImpl() {
      return Stub.Proxy.sDefaultImpl;
    }
  }
  public int installApplication(java.lang.String path, boolean update, boolean autostart) throws android.os.RemoteException;
  public int installApplicationAndLaunch(java.lang.String path, boolean autostart) throws android.os.RemoteException;
  public int uninstallApplication(java.lang.String pkg) throws android.os.RemoteException;
  public int downgradeApplication(java.lang.String path, boolean keepdata) throws android.os.RemoteException;
}
