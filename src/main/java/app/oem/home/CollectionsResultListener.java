/*
 * Reads the collections id, the Collection parcelable and the profile id from the result bundle.
 * When the dialog router exists, it clears the router's marked fragments and opens the collection
 * in it through the page controller.
 */
package app.oem.home;

import android.os.Bundle;

import com.evsanor.pressreader.android.core.RouterFragment;
import app.publications.HomeMultipleRssFragment;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Result listener of the collections dialog opened over the OEM home: opens the selected
 * collection of the selected profile.
 */
public final class CollectionsResultListener implements Function2<String, Bundle, Unit> {
    public final HomeMultipleRssFragment fragment;

    public CollectionsResultListener(HomeMultipleRssFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(String key, Bundle bundle) {
        String collectionsCid = bundle.getString("COLLECTIONS_CID");
        // getParcelable gives null when the key is absent, which the check below treats as no
        // selection.
        Collection collection = bundle.getParcelable("SELECTED_COLLECTION");
        String profileId = bundle.getString("SELECTED_COLLECTION_PROFILE_ID");
        // Both the collection and the profile id are needed; the collections id may be null.
        if (collection != null && profileId != null) {
            RouterFragment dialogRouter = this.fragment.getDialogRouter();
            // Without a dialog router the result is dropped, just as it is without a selection.
            if (dialogRouter != null) {
                dialogRouter.removeMarkedFragments();
                this.fragment.getPageController().openCollection(dialogRouter, collectionsCid, collection, profileId);
            }
        }
        // The Kotlin function type expects a Unit result, which Java has to return explicitly.
        return Unit.INSTANCE;
    }
}
