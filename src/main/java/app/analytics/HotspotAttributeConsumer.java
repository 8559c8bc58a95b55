/*
 * Copies a hotzone status into the current Braze (Appboy) user's custom attributes "HotspotID" and
 * "HotspotCategory". Only the first element of the incoming pair is read. When there is no current
 * user, nothing is written, and a blank id or industry is replaced by "0".
 */
package app.analytics;

import android.util.Pair;

import com.appboy.AppboyUser;

import app.hotspot.HotspotManager.StatusObserver;
import app.hotzone.HotzoneStatus;

import kotlin.jvm.internal.Intrinsics;

public final class HotspotAttributeConsumer implements StatusObserver {
    public final BrazeEventTracker owner;

    public HotspotAttributeConsumer(BrazeEventTracker brazeEventTracker) {
        this.owner = brazeEventTracker;
    }

    /**
     * Reads the status from pair.first; the Boolean in pair.second is not used.
     */
    public final void accept(Pair<HotzoneStatus, Boolean> obj) {
        BrazeEventTracker brazeEventTracker = this.owner;
        Pair pair = (Pair) obj;
        Intrinsics.checkNotNullParameter(brazeEventTracker, "this$0");
        Object obj2 = pair.first;
        Intrinsics.checkNotNullExpressionValue(obj2, "it.first");
        HotzoneStatus hotspot = (HotzoneStatus) obj2;
        AppboyUser currentUser = brazeEventTracker.braze.getCurrentUser();
        if (currentUser != null) {
            String str = hotspot.id;
            // "0" is the default for both attributes until a non-blank value replaces it.
            String str2 = "0";
            // A null or empty id is sent as "0", so the attribute is always set to some value.
            if (str == null || str.length() == 0) {
                str = str2;
            }
            String str3 = hotspot.industry;
            // The industry replaces the default only when it is non-empty; otherwise the category
            // stays "0".
            if (!(str3 == null || str3.length() == 0)) {
                str2 = hotspot.industry;
            }
            currentUser.setCustomUserAttribute("HotspotID", str);
            currentUser.setCustomUserAttribute("HotspotCategory", str2);
        }
    }
}
