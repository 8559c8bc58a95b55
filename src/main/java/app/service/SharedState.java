/*
 * Process-wide static flag and counter, with the flag marked as guarded by sLock.
 */
package app.service;

import javax.annotation.concurrent.GuardedBy;

public final class SharedState {

   public static final Object sLock = new Object();
   @GuardedBy("sLock")
   public static boolean sVerified = false;
   public static int sRefCount = 0;
}
