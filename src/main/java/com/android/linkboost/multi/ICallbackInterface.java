/*
 * Defines a Binder interface by hand, in the form AIDL produces. asInterface returns the stub
 * itself in the same process, or wraps a remote binder in Proxy. Proxy writes the interface token
 * and the arguments into a Parcel and sends them one-way. The stub's onTransact checks the token,
 * reads the arguments back in the same order and calls the implementation. Any change to an
 * argument list must change both sides together.
 */
package com.android.linkboost.multi;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Events MpAccVpnService sends to a bound client (MpAccClient). All calls are one-way.
 */
public interface ICallbackInterface extends IInterface {
    void onAccSuccess(List<String> serverList, String proxyIp, int port) throws RemoteException;

    void onAccFail(List<String> apps, int code) throws RemoteException;

    void onAccDataUpdate(long txBytes, long rxBytes, List<PathDetail> details) throws RemoteException;

    void onSummaryInfoUpdate(String summary) throws RemoteException;

    void onNetworkStateChanged(int type, boolean available, String info) throws RemoteException;

    /** status 1 running, 0 stopped; state is one of MpAccVpnService.VpnState. */
    void onStateChange(int status, int state, String info) throws RemoteException;

    abstract class ICallbackStub extends Binder implements ICallbackInterface {
        /**
         * Proxy writes this token and onTransact enforces it, so both processes must use the same
         * string.
         */
        private static final String DESCRIPTOR = "com.android.linkboost.multi.ICallbackInterface";
        /**
         * Codes must stay consecutive from 1 to 6, because onTransact's range check and its
         * default branch depend on it.
         */
        static final int TRANSACTION_onAccSuccess = 1;
        static final int TRANSACTION_onAccFail = 2;
        static final int TRANSACTION_onAccDataUpdate = 3;
        static final int TRANSACTION_onSummaryInfoUpdate = 4;
        static final int TRANSACTION_onNetworkStateChanged = 5;
        static final int TRANSACTION_onStateChange = 6;

        public ICallbackStub() {
            // Registers this object under the descriptor, so queryLocalInterface in the same
            // process returns it.
            attachInterface(this, DESCRIPTOR);
        }

        public static ICallbackInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // In-process callers get the implementation itself and skip parceling; a remote binder
            // answers null here.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ICallbackInterface) {
                return (ICallbackInterface) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes outside 1 to 6 go to Binder's own handling.
            if (code < TRANSACTION_onAccSuccess || code > TRANSACTION_onStateChange) {
                return super.onTransact(code, data, reply, flags);
            }
            // Throws SecurityException when the caller wrote a different token.
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_onAccSuccess:
                    // Java evaluates arguments left to right, so the reads follow the order in
                    // which Proxy wrote them.
                    onAccSuccess(data.createStringArrayList(), data.readString(), data.readInt());
                    break;
                case TRANSACTION_onAccFail:
                    onAccFail(data.createStringArrayList(), data.readInt());
                    break;
                case TRANSACTION_onAccDataUpdate:
                    onAccDataUpdate(data.readLong(), data.readLong(), data.createTypedArrayList(PathDetail.CREATOR));
                    break;
                case TRANSACTION_onSummaryInfoUpdate:
                    onSummaryInfoUpdate(data.readString());
                    break;
                case TRANSACTION_onNetworkStateChanged:
                    // The boolean travels as an int: 1 for true, 0 for false.
                    onNetworkStateChanged(data.readInt(), data.readInt() != 0, data.readString());
                    break;
                default:
                    // After the range check, only code 6 can reach here.
                    onStateChange(data.readInt(), data.readInt(), data.readString());
            }
            // Nothing is written to reply, since every Proxy call is one-way.
            return true;
        }

        private static class Proxy implements ICallbackInterface {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private Parcel start() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            private void send(int code, Parcel data) throws RemoteException {
                try {
                    // FLAG_ONEWAY returns without waiting for the client, so no reply Parcel is
                    // passed and remote exceptions are not reported back. A dead process still
                    // raises DeadObjectException, which CallbackNotifier uses to drop that client.
                    remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // The Parcel goes back to the pool even when transact throws.
                    data.recycle();
                }
            }

            @Override
            public void onAccSuccess(List<String> serverList, String proxyIp, int port) throws RemoteException {
                Parcel data = start();
                // A null list is written as length -1, and createStringArrayList reads it back as
                // null.
                data.writeStringList(serverList);
                data.writeString(proxyIp);
                data.writeInt(port);
                send(TRANSACTION_onAccSuccess, data);
            }

            @Override
            public void onAccFail(List<String> apps, int code) throws RemoteException {
                Parcel data = start();
                data.writeStringList(apps);
                data.writeInt(code);
                send(TRANSACTION_onAccFail, data);
            }

            @Override
            public void onAccDataUpdate(long txBytes, long rxBytes, List<PathDetail> details) throws RemoteException {
                Parcel data = start();
                data.writeLong(txBytes);
                data.writeLong(rxBytes);
                // Writes a count, then each PathDetail through its writeToParcel; the other side
                // reads them with PathDetail.CREATOR.
                data.writeTypedList(details);
                send(TRANSACTION_onAccDataUpdate, data);
            }

            @Override
            public void onSummaryInfoUpdate(String summary) throws RemoteException {
                Parcel data = start();
                data.writeString(summary);
                send(TRANSACTION_onSummaryInfoUpdate, data);
            }

            @Override
            public void onNetworkStateChanged(int type, boolean available, String info) throws RemoteException {
                Parcel data = start();
                data.writeInt(type);
                data.writeInt(available ? 1 : 0);
                data.writeString(info);
                send(TRANSACTION_onNetworkStateChanged, data);
            }

            @Override
            public void onStateChange(int status, int state, String info) throws RemoteException {
                Parcel data = start();
                data.writeInt(status);
                data.writeInt(state);
                data.writeString(info);
                send(TRANSACTION_onStateChange, data);
            }
        }
    }
}
