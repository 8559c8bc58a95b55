/*
 * Lazily created process-wide holder for a root telemetry configuration; config starts null, and
 * DEFAULT_CONFIG holds all-zero, all-false values.
 */
package app.service;

import com.google.android.gms.common.internal.RootTelemetryConfiguration;

public final class TelemetryConfigHolder {

   public static final RootTelemetryConfiguration DEFAULT_CONFIG = new RootTelemetryConfiguration(0, false, false, 0, 0);
   public static TelemetryConfigHolder sInstance;
   public RootTelemetryConfiguration config;

   /**
    * Synchronizing on the class makes concurrent first calls share one instance.
    */
   public static synchronized TelemetryConfigHolder getInstance() {
      if(sInstance == null) {
         sInstance = new TelemetryConfigHolder();
      }

      return sInstance;
   }
}
