/*
 * Binder interface for certificate calls: verify a certificate against a wrapped context, check
 * validity, and look up a result for a query. Each call may throw RemoteException.
 */
package app.service;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.zzo;
import com.google.android.gms.common.zzq;
import com.google.android.gms.common.zzs;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface GoogleCertificatesApi extends IInterface {

   boolean verifyCertificate(zzs certificate, IObjectWrapper wrappedContext) throws RemoteException;

   boolean isValid() throws RemoteException;

   zzq getCertificate(zzo query) throws RemoteException;
}
