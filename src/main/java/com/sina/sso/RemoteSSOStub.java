/*
 * Service side of the same interface. asInterface gives callers either the local object or a
 * RemoteSSOProxy. onTransact decodes the proxy's calls, runs the subclass's getSsoToken or
 * getSsoUser, and writes a no-exception status followed by the string result.
 */
package com.sina.sso;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteSSOStub extends Binder implements RemoteSSO {

    static final int TRANSACTION_getSsoToken = 1;
    static final int TRANSACTION_getSsoUser = 2;

    /**
     * Returns null for a null binder. Within the same process, queryLocalInterface finds the
     * object itself, so calls skip parceling; otherwise every call goes through a RemoteSSOProxy.
     */
    public static RemoteSSO asInterface(IBinder obj) {
        if(obj == null) {
            return null;
        }
        IInterface local = obj.queryLocalInterface("com.sina.sso.RemoteSSO");
        if(local != null && local instanceof RemoteSSO) {
            return (RemoteSSO)local;
        }
        return new RemoteSSOProxy(obj);
    }
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        String result = null;
        switch (code) {
            // For the descriptor query only the string is written, with no status before it.
            case INTERFACE_TRANSACTION: {
                result ="com.sina.sso.RemoteSSO";
                break;
            }
            case TRANSACTION_getSsoToken: {
                // enforceInterface checks the descriptor written by the proxy's
                // writeInterfaceToken before the subclass method runs.
                data.enforceInterface("com.sina.sso.RemoteSSO");
                result = getSsoToken();
                reply.writeNoException();
                break;
            }
            case TRANSACTION_getSsoUser: {
                data.enforceInterface("com.sina.sso.RemoteSSO");
                result = getSsoUser();
                reply.writeNoException();
                break;
            }

            default:
                return super.onTransact(code, data, reply, flags);
        }
        reply.writeString(result);
        return true;
    }

}
