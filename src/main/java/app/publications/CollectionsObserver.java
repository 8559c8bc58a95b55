/*
 * Observes collection-loading results for a HomeMultipleRssFragment and, only when
 * Closeables.isSuccess accepts the result, stops the pull-to-refresh spinner, gives the new
 * collection list to the pager adapter and scrolls the pager to the collection the view model
 * marks as selected. Results that fail that check are ignored. The selection is shared state in
 * the fragment's view model, also written by SelectedCollectionPageListener, so the pager returns
 * to the last chosen collection after each reload. The pager adapter must be assigned before a
 * successful result arrives, otherwise an uninitialized-property exception is thrown.
 */
package app.publications;

import app.util.Closeables;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

import java.util.ArrayList;
import java.util.Iterator;

import app.core.Result;
import app.collections.CollectionList;
import app.fragments2.CollectionPagerAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class CollectionsObserver implements Observer {
    public final HomeMultipleRssFragment owner;

    public CollectionsObserver(HomeMultipleRssFragment homeMultipleRssFragment) {
        this.owner = homeMultipleRssFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        HomeMultipleRssFragment homeMultipleRssFragment = this.owner;
        Result result = (Result) obj;
        HomeMultipleRssFragment.Companion companion = HomeMultipleRssFragment.Companion;
        Intrinsics.checkNotNullParameter(homeMultipleRssFragment, "this$0");
        if (Closeables.isSuccess(result)) {
            // The spinner is optional; when it is absent only this step is skipped.
            SwipeRefreshLayout swipeRefreshLayout = homeMultipleRssFragment.swipeRefreshLayout;
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
            CollectionList collectionList = (CollectionList) result.getData();
            CollectionPagerAdapter collectionPagerAdapter = homeMultipleRssFragment.pagerAdapter;
            if (collectionPagerAdapter != null) {
                // The list is replaced before notifyDataSetChanged so that the page count and the
                // index search below both see the new data.
                collectionPagerAdapter.collections = collectionList;
                collectionPagerAdapter.notifyDataSetChanged();
                // With no view the adapter still gets the new data, but no page is selected.
                View view = homeMultipleRssFragment.getView();
                if (view != null) {
                    ViewPager viewPager = (ViewPager) view.findViewById(R.id.pager);
                    if (viewPager != null) {
                        int i = 0;
                        CollectionPagerAdapter collectionPagerAdapter2 = homeMultipleRssFragment.pagerAdapter;
                        if (collectionPagerAdapter2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("pagerAdapter");
                            throw null;
                        }
                        // A null list leaves i at 0, so the first page is shown.
                        ArrayList arrayList = collectionPagerAdapter2.collections;
                        if (arrayList != null) {
                            // i stays -1 when no id matches, and ViewPager clamps a negative index
                            // to page 0. Example: ids [a, b, c] with selection b stop the loop at
                            // i = 1.
                            i = -1;
                            int i2 = 0;
                            Iterator it = arrayList.iterator();
                            while (true) {
                                if (!it.hasNext()) {
                                    break;
                                }
                                String cid = ((Collection) it.next()).id;
                                Collection selectedCollection = homeMultipleRssFragment.getViewModel().selectedCollection;
                                // Match is by id; a null selection matches the first collection
                                // whose id is null.
                                if (Intrinsics.areEqual(cid, selectedCollection != null ? selectedCollection.id : null)) {
                                    i = i2;
                                    break;
                                } else {
                                    i2++;
                                }
                            }
                        }
                        viewPager.setCurrentItem(i, true);
                    }
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("pagerAdapter");
                throw null;
            }
        }
    }
}
