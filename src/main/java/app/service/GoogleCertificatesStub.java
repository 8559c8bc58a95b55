/*
 * Abstract base for a service-side implementation of the certificates interface; subclasses supply
 * its methods.
 */
package app.service;

import com.google.android.gms.internal.common.zzb;

public abstract class GoogleCertificatesStub extends zzb implements GoogleCertificatesApi {

   public static final int TRANSACTION_VERSION = 0;


   protected GoogleCertificatesStub() {
      super(null);
   }
}
