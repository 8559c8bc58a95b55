/*
 * Handles taps on collections shown in a CollectionsFragment dialog. A click posts the choice back
 * as a fragment result under the key "collections" on the router fragment. A long click opens the
 * collection through the app component's settings store with the dialog router. Both paths then
 * dismiss the dialog.
 */
package app.collections2;

import android.os.BaseBundle;

import androidx.fragment.app.FragmentKt;

import app.di3.AppComponent;

import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

import java.util.Objects;

public final class CollectionSelectionListener implements CollectionsAdapter.CollectionListener {

    public final CollectionsFragment fragment;

    public CollectionSelectionListener(CollectionsFragment collectionsFragment) {
        this.fragment = collectionsFragment;
    }

    @Override
    public final void onCollectionClick(Collection collection, String profileId) {
        RouterFragment routerFragment;
        routerFragment = this.fragment.getRouterFragment();
        // Without a router fragment no result is posted, but the dialog is still dismissed below.
        if (routerFragment != null) {
            BaseBundle arguments = this.fragment.getArguments();
            FragmentKt.setFragmentResult(routerFragment, "collections", androidx.core.os.BundleKt.bundleOf(new kotlin.Pair[]{
                    new kotlin.Pair<>("COLLECTIONS_CID", arguments != null ? arguments.getString("COLLECTIONS_CID") : null),
                    new kotlin.Pair<>("SELECTED_COLLECTION", collection),
                    new kotlin.Pair<>("SELECTED_COLLECTION_PROFILE_ID", profileId)
            }));
        }
        this.fragment.dismiss();
    }

    @Override
    public final void onCollectionLongClick(Collection collection, String profileId) {
        CollectionsFragment collectionsFragment = this.fragment;
        CollectionsFragment.Companion companion = CollectionsFragment.Companion;
        // Fails fast on a null fragment before it is used to get the dialog router.
        Objects.requireNonNull(collectionsFragment);
        AppComponent.getInstance().getSettingsStore().openCollection(this.fragment.getDialogRouter(), null, collection, profileId);
        this.fragment.dismiss();
    }
}
