/*
 * Client-side binder proxy for the certificates interface, bound to the descriptor passed to the
 * base class. Each call gets a data parcel from zza() and writes its arguments. It sends them with
 * zzB under a fixed transaction code and reads the reply, then recycles the reply parcel before
 * returning.
 */
package app.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.zzo;
import com.google.android.gms.common.zzq;
import com.google.android.gms.common.zzs;

import com.google.android.gms.internal.common.zza;
import com.google.android.gms.internal.common.zzc;
import com.google.android.gms.dynamic.IObjectWrapper;

public final class GoogleCertificatesProxy extends zza implements GoogleCertificatesApi {

   public GoogleCertificatesProxy(IBinder binder) {
      super(binder, "com.google.android.gms.common.internal.IGoogleCertificatesApi");
   }

   @Override
   public final boolean verifyCertificate(zzs certificate, IObjectWrapper wrappedContext) throws RemoteException {
      Parcel data = this.zza();
      // The leading 1 marks a non-null parcelable ahead of its fields, as AIDL proxies do, and the
      // receiver reads this flag first.
      data.writeInt(1);
      certificate.writeToParcel(data, 0);
      zzc.zzf(data, wrappedContext);
      Parcel reply = this.zzB(5, data);
      // Any nonzero int in the reply reads as true.
      boolean result = reply.readInt() != 0;
      reply.recycle();
      return result;
   }

   @Override
   public final boolean isValid() throws RemoteException {
      Parcel reply = this.zzB(7, this.zza());
      boolean result;
      if(reply.readInt() != 0) {
         result = true;
      } else {
         result = false;
      }

      reply.recycle();
      return result;
   }

   @Override
   public final zzq getCertificate(zzo query) throws RemoteException {
      Parcel data = this.zza();
      // The same present-flag convention applies to the query.
      data.writeInt(1);
      query.writeToParcel(data, 0);
      Parcel reply = this.zzB(6, data);
      zzq result = (zzq)zzc.zza(reply, zzq.CREATOR);
      reply.recycle();
      return result;
   }
}
