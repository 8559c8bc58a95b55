// Stand-in for the debug-logging state of Google Mobile Ads (play-services-ads, not served; shipped
// under a zz name), under the name the callers use: enabled, guarded by LOCK.
package ads;

public final class DebugLogState {
    public static final Object LOCK = new Object();
    public static boolean enabled;

    private DebugLogState() {
    }
}
