/*
 * Hotspot status observer that refreshes the presenter, loading the service's subscription first
 * unless the hotspot is active.
 */
package autotranslate;

import android.util.Pair;

import app.hotspot.HotspotManager;

import kotlin.jvm.internal.Intrinsics;

public final class HotZoneReachabilityCallback implements HotspotManager.StatusObserver {
    public final AutoTranslatePresenter owner;

    public HotZoneReachabilityCallback(AutoTranslatePresenter autoTranslatePresenter) {
        this.owner = autoTranslatePresenter;
    }

    public final void accept(Pair obj) {
        AutoTranslatePresenter autoTranslatePresenter = this.owner;
        Pair pair = obj;
        Intrinsics.checkNotNullParameter(autoTranslatePresenter, "this$0");
        // The Pair is ignored and the status is read from the manager. An active hotspot is enough
        // for visibility on its own, so no subscription load is needed.
        if (autoTranslatePresenter.hotzoneController.status.isActive()) {
            autoTranslatePresenter.refreshState();
        } else {
            autoTranslatePresenter.loadServiceAndRefresh();
        }
    }
}
