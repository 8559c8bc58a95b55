/*
 * Reacts to hub state changes for HomeMultipleRssFragment: an empty hub opens the publications
 * screen, and a selected hub makes the collection pager redraw its pages. The state arrives as a
 * OneShotLatch and is acted on only when tryAcquire returns a non-null value.
 */
package app.publications;

import androidx.lifecycle.Observer;

import app.core.OneShotLatch;
import app.hub.HubState;
import app.fragments2.CollectionPagerAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class PagerStateObserver implements Observer {
    public final HomeMultipleRssFragment owner;

    public PagerStateObserver(HomeMultipleRssFragment homeMultipleRssFragment) {
        this.owner = homeMultipleRssFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        CollectionPagerAdapter collectionPagerAdapter;
        HomeMultipleRssFragment homeMultipleRssFragment = this.owner;
        OneShotLatch oneShotLatch = (HubState) obj;
        HomeMultipleRssFragment.Companion companion = HomeMultipleRssFragment.Companion;
        Intrinsics.checkNotNullParameter(homeMultipleRssFragment, "this$0");
        if (oneShotLatch != null) {
            OneShotLatch tryAcquire = oneShotLatch.tryAcquire();
            if (tryAcquire != null) {
                HubState hubState = (HubState) tryAcquire;
                if (hubState instanceof HubState.Empty) {
                    // Returns right away, so the pager is left untouched for an empty hub.
                    homeMultipleRssFragment.openPublications(true);
                    return;
                }
                // Any other HubState type falls through with no effect.
                if (hubState instanceof HubState.Selected) {
                    CollectionPagerAdapter collectionPagerAdapter2 = homeMultipleRssFragment.pagerAdapter;
                    if (collectionPagerAdapter2 != null) {
                        collectionPagerAdapter = collectionPagerAdapter2;
                    } else {
                        // A selected state that arrives before the pager adapter is assigned
                        // throws UninitializedPropertyAccessException.
                        Intrinsics.throwUninitializedPropertyAccessException("pagerAdapter");
                        throw null;
                    }
                    collectionPagerAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
