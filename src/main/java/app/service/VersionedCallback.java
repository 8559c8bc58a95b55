/*
 * Binder interface exposing a wrapped callback object and an integer version, each through a
 * remote call.
 */
package app.service;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface VersionedCallback extends IInterface {

   IObjectWrapper getWrappedCallback() throws RemoteException;

   int getVersion() throws RemoteException;
}
