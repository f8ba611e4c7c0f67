/*
 * Client side of a two-method Binder interface. Each call writes the interface descriptor into a
 * pooled Parcel and sends it synchronously over the held IBinder, using the transaction code that
 * RemoteSSOStub.onTransact switches on. It then reads back either a remote exception or one
 * string.
 */
package com.sina.sso;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class RemoteSSOProxy implements RemoteSSO {
    private  IBinder remote;
    RemoteSSOProxy(IBinder remote) {
        this.remote = remote;
    }
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public String getSsoToken() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        String _result;
        try {
            _data.writeInterfaceToken("com.sina.sso.RemoteSSO");
            // Flag 0 makes this a blocking two-way call. The reply is read in the same order the
            // stub writes it: the status first, then the string.
            remote.transact(RemoteSSOStub.TRANSACTION_getSsoToken, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readString();
        } finally {
            // Both Parcels come from a shared pool, so they are returned in finally even when
            // transact or readException throws.
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public String getSsoUser() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        String _result;
        try {
            _data.writeInterfaceToken("com.sina.sso.RemoteSSO");
            remote.transact(RemoteSSOStub.TRANSACTION_getSsoUser, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readString();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }
}
