/*
 * This file is auto-generated.  DO NOT MODIFY.
 */
package com.veldazo.system;
public interface ICustomSetting extends android.os.IInterface
{
  /** Default implementation for ICustomSetting. */
  public static class Default implements com.veldazo.system.ICustomSetting
  {
    @Override public void skipSetupWizard() throws android.os.RemoteException
    {
    }
    @Override public void removeSSid(java.lang.String ssid, int sslen) throws android.os.RemoteException
    {
    }
    @Override public void setPreferredLauncher(java.lang.String packageName, java.lang.String className) throws android.os.RemoteException
    {
    }
    @Override public void setInputMethod(java.lang.String id) throws android.os.RemoteException
    {
    }
    @Override public void blockStatusbar(boolean block) throws android.os.RemoteException
    {
    }
    @Override public void removeAPN(java.lang.String apn) throws android.os.RemoteException
    {
    }
    @Override public void setTouchType(int type) throws android.os.RemoteException
    {
    }
    @Override public java.lang.String getDecryptedPassword(java.lang.String value) throws android.os.RemoteException
    {
      return null;
    }
    @Override public void addAPNAndSetPreferred(android.os.Bundle apn, boolean preferred) throws android.os.RemoteException
    {
    }
    @Override public void updateAPN(java.lang.String domain, java.util.Map values) throws android.os.RemoteException
    {
    }
    @Override public void grantAllRuntimePermissions(java.lang.String packageName) throws android.os.RemoteException
    {
    }
    @Override
    public android.os.IBinder asBinder() {
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.veldazo.system.ICustomSetting
  {
    private static final java.lang.String DESCRIPTOR = "com.veldazo.system.ICustomSetting";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.veldazo.system.ICustomSetting interface,
     * generating a proxy if needed.
     */
    public static com.veldazo.system.ICustomSetting asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.veldazo.system.ICustomSetting))) {
        return ((com.veldazo.system.ICustomSetting)iin);
      }
      return new com.veldazo.system.ICustomSetting.Stub.Proxy(obj);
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
        case TRANSACTION_skipSetupWizard:
        {
          data.enforceInterface(descriptor);
          this.skipSetupWizard();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_removeSSid:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          int _arg1;
          _arg1 = data.readInt();
          this.removeSSid(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_setPreferredLauncher:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          java.lang.String _arg1;
          _arg1 = data.readString();
          this.setPreferredLauncher(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_setInputMethod:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          this.setInputMethod(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_blockStatusbar:
        {
          data.enforceInterface(descriptor);
          boolean _arg0;
          _arg0 = (0!=data.readInt());
          this.blockStatusbar(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_removeAPN:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          this.removeAPN(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_setTouchType:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          this.setTouchType(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_getDecryptedPassword:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          java.lang.String _result = this.getDecryptedPassword(_arg0);
          reply.writeNoException();
          reply.writeString(_result);
          return true;
        }
        case TRANSACTION_addAPNAndSetPreferred:
        {
          data.enforceInterface(descriptor);
          android.os.Bundle _arg0;
          if ((0!=data.readInt())) {
            _arg0 = android.os.Bundle.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          boolean _arg1;
          _arg1 = (0!=data.readInt());
          this.addAPNAndSetPreferred(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_updateAPN:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          java.util.Map _arg1;
          java.lang.ClassLoader cl = (java.lang.ClassLoader)this.getClass().getClassLoader();
          _arg1 = data.readHashMap(cl);
          this.updateAPN(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_grantAllRuntimePermissions:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          this.grantAllRuntimePermissions(_arg0);
          reply.writeNoException();
          return true;
        }
        default:
        {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements com.veldazo.system.ICustomSetting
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
      @Override public void skipSetupWizard() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_skipSetupWizard, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().skipSetupWizard();
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void removeSSid(java.lang.String ssid, int sslen) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(ssid);
          _data.writeInt(sslen);
          boolean _status = mRemote.transact(Stub.TRANSACTION_removeSSid, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().removeSSid(ssid, sslen);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void setPreferredLauncher(java.lang.String packageName, java.lang.String className) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(packageName);
          _data.writeString(className);
          boolean _status = mRemote.transact(Stub.TRANSACTION_setPreferredLauncher, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().setPreferredLauncher(packageName, className);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void setInputMethod(java.lang.String id) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(id);
          boolean _status = mRemote.transact(Stub.TRANSACTION_setInputMethod, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().setInputMethod(id);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void blockStatusbar(boolean block) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(((block)?(1):(0)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_blockStatusbar, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().blockStatusbar(block);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void removeAPN(java.lang.String apn) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(apn);
          boolean _status = mRemote.transact(Stub.TRANSACTION_removeAPN, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().removeAPN(apn);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void setTouchType(int type) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(type);
          boolean _status = mRemote.transact(Stub.TRANSACTION_setTouchType, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().setTouchType(type);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public java.lang.String getDecryptedPassword(java.lang.String value) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        java.lang.String _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(value);
          boolean _status = mRemote.transact(Stub.TRANSACTION_getDecryptedPassword, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().getDecryptedPassword(value);
          }
          _reply.readException();
          _result = _reply.readString();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void addAPNAndSetPreferred(android.os.Bundle apn, boolean preferred) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((apn!=null)) {
            _data.writeInt(1);
            apn.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          _data.writeInt(((preferred)?(1):(0)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_addAPNAndSetPreferred, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().addAPNAndSetPreferred(apn, preferred);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void updateAPN(java.lang.String domain, java.util.Map values) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(domain);
          _data.writeMap(values);
          boolean _status = mRemote.transact(Stub.TRANSACTION_updateAPN, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().updateAPN(domain, values);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void grantAllRuntimePermissions(java.lang.String packageName) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(packageName);
          boolean _status = mRemote.transact(Stub.TRANSACTION_grantAllRuntimePermissions, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().grantAllRuntimePermissions(packageName);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      public static com.veldazo.system.ICustomSetting sDefaultImpl;
    }
    static final int TRANSACTION_skipSetupWizard = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_removeSSid = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_setPreferredLauncher = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_setInputMethod = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_blockStatusbar = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
    static final int TRANSACTION_removeAPN = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
    static final int TRANSACTION_setTouchType = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
    static final int TRANSACTION_getDecryptedPassword = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
    static final int TRANSACTION_addAPNAndSetPreferred = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
    static final int TRANSACTION_updateAPN = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);
    static final int TRANSACTION_grantAllRuntimePermissions = (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);
    public static boolean setDefaultImpl(com.veldazo.system.ICustomSetting impl) {
      if (Stub.Proxy.sDefaultImpl == null && impl != null) {
        Stub.Proxy.sDefaultImpl = impl;
        return true;
      }
      return false;
    }
    public static com.veldazo.system.ICustomSetting getDefaultImpl() {
      return Stub.Proxy.sDefaultImpl;
    }
  }
  public void skipSetupWizard() throws android.os.RemoteException;
  public void removeSSid(java.lang.String ssid, int sslen) throws android.os.RemoteException;
  public void setPreferredLauncher(java.lang.String packageName, java.lang.String className) throws android.os.RemoteException;
  public void setInputMethod(java.lang.String id) throws android.os.RemoteException;
  public void blockStatusbar(boolean block) throws android.os.RemoteException;
  public void removeAPN(java.lang.String apn) throws android.os.RemoteException;
  public void setTouchType(int type) throws android.os.RemoteException;
  public java.lang.String getDecryptedPassword(java.lang.String value) throws android.os.RemoteException;
  public void addAPNAndSetPreferred(android.os.Bundle apn, boolean preferred) throws android.os.RemoteException;
  public void updateAPN(java.lang.String domain, java.util.Map values) throws android.os.RemoteException;
  public void grantAllRuntimePermissions(java.lang.String packageName) throws android.os.RemoteException;
}
