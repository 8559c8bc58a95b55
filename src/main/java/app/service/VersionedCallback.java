package app.service;

import android.os.IInterface;
import android.os.RemoteException;

import wrapper.WrappedObject;

/**
 * Binder interface that hands out a wrapped callback along with its version.
 */
public interface VersionedCallback extends IInterface {

   WrappedObject getWrappedCallback() throws RemoteException;

   int getVersion() throws RemoteException;
}
