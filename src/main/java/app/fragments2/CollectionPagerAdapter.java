/*
 * Feeds a ViewPager one CollectionFragment per collection, after dropping collections whose names
 * hold more than one '/'. The page count, the titles and the fragments all go through
 * getFilteredCollections, which rebuilds the filtered list from the collections field on each
 * call.
 */
package app.fragments2;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.collections.CollectionList;

import collections.CollectionFragment;

import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class CollectionPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Null until assigned; while it is null the pager has no pages.
     */
    public CollectionList collections=null;

    public CollectionPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public final int getCount() {
        List<Collection> null_list =getFilteredCollections();
        return (null_list != null ? null_list.size() : 0);
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        List<Collection> filtered = getFilteredCollections();
        if (filtered != null) {
            Collection category = filtered.get(position);
            if (category != null) {
                String name = category.name;
                if (name != null) {
                    // The title is the part after the last '/', or the whole name if it has none:
                    // "News/Local" gives "Local", and "Sports" stays "Sports".
                    return StringsKt.substringAfterLast(name, '/', name);
                }
            }
        }
        // The title is empty when there is no list, or when the collection or its name is null.
        return "";
    }

    @Override
    public final Fragment getItem(int position) {
        // One collection screen a page, taken from the same filtered list as the count and titles.
        Bundle bundle = new Bundle();
        bundle.putParcelable("COLLECTION", getFilteredCollections().get(position));
        CollectionFragment fragment = new CollectionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    // keeps only collections whose name contains at most one '/'
    public final List<Collection> getFilteredCollections() {
        Iterable list = this.collections;
        ArrayList arrayList = null;
        if (list != null) {
            arrayList = new ArrayList();
            for (Object obj : list) {
                Collection category = (Collection) obj;
                boolean areEqual = true;
                String categoryName = category.name;
                // Throws if a collection's name is null, so every listed collection needs a name.
                Intrinsics.checkNotNullExpressionValue(categoryName, "it.name");
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < categoryName.length(); i++) {
                    char charAt = categoryName.charAt(i);
                    if (charAt == '/') {
                        builder.append(charAt);
                    }
                }
                // collectionName holds only the slashes, so its length is the slash count: "A/B/C"
                // gives "//" with length 2 and is dropped, while "A/B" and "A" are kept.
                String collectionName = builder.toString();
                Intrinsics.checkNotNullExpressionValue(collectionName, "filterTo(StringBuilder(), predicate).toString()");

                if (collectionName.length() > 1) {
                    areEqual = false;
                }
                if (areEqual) {
                    arrayList.add(obj);
                }
            }
        }
        // Null when collections is null; otherwise a new list on every call.
        return arrayList;
    }
}
