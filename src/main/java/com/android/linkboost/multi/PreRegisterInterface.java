/*
 * Binder contract with one call, registerCallback, through which a client hands a callback binder
 * to the pre-registration service. The stub runs in the service and unpacks incoming transactions;
 * the proxy runs in the client and packs calls into Parcels. Both sides must use the same
 * descriptor string and transaction code, since the proxy writes the descriptor as an interface
 * token and the stub checks it before reading arguments.
 */
package com.android.linkboost.multi;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface PreRegisterInterface extends IInterface
{
  void registerCallback(PreRegisterCallbackInterface callback) throws RemoteException;

  /** Local-side IPC implementation stub class. */
  public static abstract class PreRegisterStub extends Binder implements PreRegisterInterface {
    private static final String DESCRIPTOR = "com.android.linkboost.multi.IPreRegisterInterface";

    static final int TRANSACTION_registerCallback = 1;

    /** Construct the stub at attach it to the interface. */
    public PreRegisterStub() {
      this.attachInterface(this, DESCRIPTOR);
    }

    /**
     * Cast an IBinder object into an IPreRegisterInterface interface,
     * generating a proxy if needed.
     */
    public static PreRegisterInterface asInterface(IBinder obj) {
      if ((obj == null)) {
        return null;
      }
      // In the same process the binder is the stub itself and is returned directly, so calls skip
      // Parcel marshalling; across processes a proxy wraps the remote binder.
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin != null) && (iin instanceof PreRegisterInterface))) {
        return (PreRegisterInterface) iin;
      }
      return new PreRegisterProxy(obj);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    public static PreRegisterInterface getDefaultImpl() {
      return PreRegisterProxy.sDefaultImpl;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      switch (code) {
        case INTERFACE_TRANSACTION: {
          reply.writeString(DESCRIPTOR);
          return true;
        }
      }
      switch (code) {
        case TRANSACTION_registerCallback: {
          // Throws SecurityException when the caller's interface token differs from this
          // descriptor, before any argument is read.
          data.enforceInterface(DESCRIPTOR);
          PreRegisterCallbackInterface _arg0;
          // A null binder in the Parcel gives a null callback, which is passed on unchanged to the
          // implementation.
          _arg0 = PreRegisterCallbackInterface.PreRegisterCallbackStub.asInterface(data.readStrongBinder());
          this.registerCallback(_arg0);
          reply.writeNoException();
          return true;
        }
        default: {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }

    public static class PreRegisterProxy implements PreRegisterInterface {
      public IBinder mRemote;

      public static PreRegisterInterface sDefaultImpl;

      public PreRegisterProxy(IBinder remote) {
        mRemote = remote;
      }

      @Override
      public IBinder asBinder() {
        return mRemote;
      }

      @Override
      public void registerCallback(PreRegisterCallbackInterface callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // Only the callback's binder is written; the receiving side rebuilds a callable
          // interface from it with PreRegisterCallbackStub.asInterface.
          _data.writeStrongBinder(((callback != null)) ? (callback.asBinder()) : (null));
          boolean _status = mRemote.transact(TRANSACTION_registerCallback, _data, _reply, 0);
          // transact returns false when the remote did not handle the code; only then, and only if
          // a static default implementation was set, the call is redone locally instead of reading
          // a reply.
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().registerCallback(callback);
            return;
          }
          // Rethrows on this side any exception the service wrote into the reply; a plain success
          // reply carries nothing else to read.
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
    }
  }
}
