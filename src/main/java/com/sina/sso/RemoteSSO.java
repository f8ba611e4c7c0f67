/*
 * Binder interface with two calls that return a token string and a user string. Each is a
 * cross-process call that throws RemoteException when the remote side fails.
 */
package com.sina.sso;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface of Sina Weibo's single-sign-on service ("com.sina.sso.RemoteSSO"), as
 * RemoteSSOStub (service side) and RemoteSSOProxy (client side) implement it.
 */
public interface RemoteSSO extends IInterface {

    String getSsoToken() throws RemoteException;

    String getSsoUser() throws RemoteException;
}
