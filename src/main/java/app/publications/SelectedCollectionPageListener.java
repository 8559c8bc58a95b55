/*
 * Fragment-result callback for HomeMultipleRssFragment that stores the collection from the bundle
 * as the view model's selection and scrolls the collection pager to it. CollectionsObserver reads
 * this same selection after each reload, so it is saved first and kept even when no view or pager
 * exists yet.
 */
package app.publications;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

import java.util.ArrayList;
import java.util.Iterator;

import app.fragments2.CollectionPagerAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SelectedCollectionPageListener extends Lambda implements Function2 {
    public final HomeMultipleRssFragment fragment;

    public SelectedCollectionPageListener(HomeMultipleRssFragment homeMultipleRssFragment) {
        super(2);
        this.fragment = homeMultipleRssFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        invoke((String) obj, (Bundle) obj2);
        return Unit.INSTANCE;
    }

    public final void invoke(String key, Bundle bundle) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        Collection collection = (Collection) bundle.getParcelable("SELECTED_COLLECTION");
        // A bundle without SELECTED_COLLECTION stores null, which clears the selection.
        this.fragment.getViewModel().selectedCollection = collection;
        View view = this.fragment.getView();
        if (view != null) {
            ViewPager viewPager = (ViewPager) view.findViewById(R.id.pager);
            if (viewPager != null) {
                int index = 0;
                int page = 0;
                CollectionPagerAdapter collectionPagerAdapter = this.fragment.pagerAdapter;
                // The pager adapter must be assigned by now; otherwise an
                // UninitializedPropertyAccessException is thrown.
                if (collectionPagerAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pagerAdapter");
                    throw null;
                }
                ArrayList arrayList = collectionPagerAdapter.collections;
                if (arrayList != null) {
                    // With a list present, page starts at -1 and stays there if no id matches,
                    // which ViewPager clamps to the first page; a null list keeps page 0. Example:
                    // ids [x, y] and a selection with id y give page 1.
                    page = -1;
                    Iterator it = arrayList.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        } else if (Intrinsics.areEqual(((Collection) it.next()).id, collection != null ? collection.id : null)) {
                            page = index;
                            break;
                        } else {
                            index++;
                        }
                    }
                }
                viewPager.setCurrentItem(page, true);
            }
        }
    }
}
