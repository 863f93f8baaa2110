/*
 * Defines a hand-written Binder interface in AIDL style for reporting a pre-registration's
 * outcome. On the receiving side the stub unpacks each transaction and calls one of the two
 * methods. On the sending side Proxy packs the arguments into a Parcel and sends it one-way,
 * without waiting. asInterface returns the local object when both sides are in the same process,
 * so no marshalling happens.
 */
package com.android.linkboost.multi;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Outcome of a pre-registration, sent by PreRegisterService to PreRegisterClient. One-way calls.
 */
public interface PreRegisterCallbackInterface extends IInterface {
    void onPreRegisterSuccess(String token, String ip, int port, String detectAddr) throws RemoteException;

    void onPreRegisterFail(int errorCode) throws RemoteException;

    abstract class PreRegisterCallbackStub extends Binder implements PreRegisterCallbackInterface {
        /**
         * Written as the interface token by Proxy and checked by enforceInterface in onTransact,
         * so both sides must use the same string. It is also the answer to INTERFACE_TRANSACTION.
         */
        private static final String DESCRIPTOR = "com.android.linkboost.multi.IPreRegisterCallbackInterface";
        /**
         * Proxy and onTransact share these codes; changing one side alone sends calls to the wrong
         * method. The value 1 equals IBinder.FIRST_CALL_TRANSACTION.
         */
        static final int TRANSACTION_onPreRegisterSuccess = 1;
        static final int TRANSACTION_onPreRegisterFail = 2;

        public PreRegisterCallbackStub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static PreRegisterCallbackInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // In the same process, the stub itself is returned and calls are direct Java calls.
            if (iin instanceof PreRegisterCallbackInterface) {
                return (PreRegisterCallbackInterface) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onPreRegisterSuccess:
                    data.enforceInterface(DESCRIPTOR);
                    // The arguments are read in the order Proxy writes them: token, ip, port,
                    // detectAddr.
                    onPreRegisterSuccess(data.readString(), data.readString(), data.readInt(), data.readString());
                    return true;
                case TRANSACTION_onPreRegisterFail:
                    data.enforceInterface(DESCRIPTOR);
                    onPreRegisterFail(data.readInt());
                    return true;
                default:
                    // Unknown codes go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements PreRegisterCallbackInterface {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onPreRegisterSuccess(String token, String ip, int port, String detectAddr) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(token);
                    data.writeString(ip);
                    data.writeInt(port);
                    data.writeString(detectAddr);
                    // With FLAG_ONEWAY and a null reply, transact returns without waiting, and
                    // exceptions thrown by the receiver never reach the caller.
                    remote.transact(TRANSACTION_onPreRegisterSuccess, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // Recycled in finally, so the Parcel returns to the pool even when transact
                    // throws.
                    data.recycle();
                }
            }

            @Override
            public void onPreRegisterFail(int errorCode) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(errorCode);
                    remote.transact(TRANSACTION_onPreRegisterFail, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
