/*
 * Handles the dialog's result bundle; the result key is not read. It clears the dialog router's
 * marked fragments, then asks the page controller to open the publication in that same router.
 */
package app.oem.home;

import android.os.Bundle;

import com.evsanor.pressreader.android.core.RouterFragment;
import app.publications.HomeMultipleRssFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Result listener of the channels dialog opened over the OEM home: opens the publication whose id
 * arrives under SELECTED_CID.
 */
public final class ChannelsResultListener implements Function2<String, Bundle, Unit> {
    public final HomeMultipleRssFragment fragment;

    public ChannelsResultListener(HomeMultipleRssFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(String key, Bundle bundle) {
        String cid = bundle.getString("SELECTED_CID");
        // Without an id the result is ignored and no dialogs are closed.
        if (cid != null) {
            RouterFragment dialogRouter = this.fragment.getDialogRouter();
            // A fragment with no dialog router ignores the result, just as a missing id does.
            if (dialogRouter != null) {
                // The marked fragments are removed first, so the publication opens in the router
                // after they are gone.
                dialogRouter.removeMarkedFragments();
                this.fragment.getPageController().openPublication(dialogRouter, cid);
            }
        }
        // The Kotlin function type expects a Unit result, which Java has to return explicitly.
        return Unit.INSTANCE;
    }
}
