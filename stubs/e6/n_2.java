// Stand-in for com.google.android.gms.ads.VideoController (Play services ads, not served), under the
// short name the callers use. No ad loads, so no ad video plays; a_2 = VideoLifecycleCallbacks, whose
// c() (a video lifecycle step) does nothing unless the app overrides it.
package e6;

public final class n_2 {
    /**
     * Has only one lifecycle callback.
     */
    public abstract static class a_2 {
        public void c() {
        }
    }
}
