/*
 * Hotspot status observer that passes each status pair unchanged to the floating button's
 * updateHotspot.
 */
package hotspot;

import android.util.Pair;

import app.hotspot.HotspotManager;

import com.evsanor.pressreader.android.core.hotzone.ui.HotSpotFloatingButton;

public final class HotSpotPairConsumer implements HotspotManager.StatusObserver {
    public final HotSpotFloatingButton button;

    public HotSpotPairConsumer(HotSpotFloatingButton button) {
        this.button = button;
    }

    @Override
    public final void accept(Pair t) {
        button.updateHotspot(t);
    }
}
