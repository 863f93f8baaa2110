/*
 * Binder contract between a client and the VPN service: registering and unregistering a callback
 * binder, and switching TCP or UDP traffic direct with a link count, each returning a boolean.
 * VpnServiceStub runs in the service and decodes transactions by code into calls on its
 * implementation; VpnServiceProxy runs in the client and encodes each call into a Parcel, sends it
 * synchronously and decodes the reply. Booleans travel as ints, 1 for true and 0 for false, in
 * both directions.
 */
package com.android.linkboost.multi;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface VpnServiceInterface extends IInterface
{
  void registerCallback(ICallbackInterface callback) throws RemoteException;

  boolean updateTcpDirect(boolean direct, int accLinks) throws RemoteException;

  void unregisterCallback(ICallbackInterface callback) throws RemoteException;

  boolean updateUdpDirect(boolean direct, int accLinks) throws RemoteException;

  /** Local-side IPC implementation stub class. */
  public static abstract class VpnServiceStub extends Binder implements VpnServiceInterface {
    private static final String DESCRIPTOR = "com.android.linkboost.multi.IVpnServiceInterface";

    /**
     * Codes 1 to 4 are the wire contract and do not follow the method order above (updateUdpDirect
     * is 3, updateTcpDirect is 4). Methods may be reordered, but the codes must never be renumbered.
     */
    static final int TRANSACTION_registerCallback = 1;

    static final int TRANSACTION_unregisterCallback = 2;

    static final int TRANSACTION_updateUdpDirect = 3;

    static final int TRANSACTION_updateTcpDirect = 4;

    /** Construct the stub at attach it to the interface. */
    public VpnServiceStub() {
      this.attachInterface(this, DESCRIPTOR);
    }

    /**
     * Cast an IBinder object into an IVpnServiceInterface interface,
     * generating a proxy if needed.
     */
    public static VpnServiceInterface asInterface(IBinder obj) {
      if ((obj == null)) {
        return null;
      }
      // Returns the stub itself when the binder lives in this process, so calls skip marshalling;
      // otherwise every call goes through a new proxy around the remote binder.
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin != null) && (iin instanceof VpnServiceInterface))) {
        return (VpnServiceInterface) iin;
      }
      return new VpnServiceProxy(obj);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    public static VpnServiceInterface getDefaultImpl() {
      return VpnServiceProxy.sDefaultImpl;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      // INTERFACE_TRANSACTION is answered with the descriptor before the method codes are checked,
      // letting callers confirm which interface the binder implements.
      switch (code) {
        case INTERFACE_TRANSACTION: {
          reply.writeString(DESCRIPTOR);
          return true;
        }
      }
      switch (code) {
        case TRANSACTION_registerCallback: {
          data.enforceInterface(DESCRIPTOR);
          ICallbackInterface _arg0;
          // The same decoding serves register and unregister, so the implementation receives a
          // callback object, or null when the client passed null.
          _arg0 = ICallbackInterface.ICallbackStub.asInterface(data.readStrongBinder());
          this.registerCallback(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_unregisterCallback: {
          data.enforceInterface(DESCRIPTOR);
          ICallbackInterface _arg0;
          _arg0 = ICallbackInterface.ICallbackStub.asInterface(data.readStrongBinder());
          this.unregisterCallback(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_updateUdpDirect: {
          data.enforceInterface(DESCRIPTOR);
          boolean _arg0;
          // Any nonzero int counts as true, so only 0 decodes to false.
          _arg0 = (0 != data.readInt());
          int _arg1;
          // Arguments are read in the order the proxy wrote them: direct first, then accLinks.
          _arg1 = data.readInt();
          boolean _result = this.updateUdpDirect(_arg0, _arg1);
          reply.writeNoException();
          // The result follows the no-exception marker, matching the proxy, which calls
          // readException before readInt; swapping these writes would make the proxy misread the
          // reply.
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_updateTcpDirect: {
          data.enforceInterface(DESCRIPTOR);
          boolean _arg0;
          _arg0 = (0 != data.readInt());
          int _arg1;
          _arg1 = data.readInt();
          boolean _result = this.updateTcpDirect(_arg0, _arg1);
          reply.writeNoException();
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        default: {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }

    public static class VpnServiceProxy implements VpnServiceInterface {
      public IBinder mRemote;

      /**
       * Static and so shared by every proxy of this interface; it stays null unless set elsewhere,
       * and while null a false return from transact is ignored and the reply is read anyway.
       */
      public static VpnServiceInterface sDefaultImpl;

      public VpnServiceProxy(IBinder remote) {
        mRemote = remote;
      }

      @Override
      public IBinder asBinder() {
        return mRemote;
      }

      @Override
      public void registerCallback(ICallbackInterface callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // Unregistering sends the callback's binder, so the service side can only match it
          // against an earlier registration by that binder.
          _data.writeStrongBinder(((callback != null)) ? (callback.asBinder()) : (null));
          boolean _status = mRemote.transact(TRANSACTION_registerCallback, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().registerCallback(callback);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void unregisterCallback(ICallbackInterface callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongBinder(((callback != null)) ? (callback.asBinder()) : (null));
          boolean _status = mRemote.transact(TRANSACTION_unregisterCallback, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().unregisterCallback(callback);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public boolean updateUdpDirect(boolean direct, int accLinks) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // For updateUdpDirect(true, 2) the Parcel holds the token, then 1, then 2; the stub
          // decodes 1 as true and 2 as accLinks.
          _data.writeInt(((direct)?(1):(0)));
          _data.writeInt(accLinks);
          // Flag 0 makes the call synchronous: this thread blocks until the service has run the
          // method and written the reply.
          boolean _status = mRemote.transact(TRANSACTION_updateUdpDirect, _data, _reply, 0);
          // On the fallback path the default implementation's result is returned directly and the
          // reply Parcel is never read, though the finally block still recycles both Parcels.
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().updateUdpDirect(direct, accLinks);
          }
          _reply.readException();
          // A reply int of 1, as the stub writes for true, gives true here; 0 gives false.
          _result = (0 != _reply.readInt());
        }
        finally {
          // Both Parcels come from a pool and are recycled on every path, including when
          // readException throws, so none is returned to the pool twice or left out of it.
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }

      @Override
      public boolean updateTcpDirect(boolean direct, int accLinks) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(((direct)?(1):(0)));
          _data.writeInt(accLinks);
          boolean _status = mRemote.transact(TRANSACTION_updateTcpDirect, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().updateTcpDirect(direct, accLinks);
          }
          _reply.readException();
          _result = (0 != _reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
    }
  }
}
