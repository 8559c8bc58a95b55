/*
 * Feed view holder factory: headers come from the shared header factory and every other type from
 * the base factory. Only holders for types 2 and 101 to 106 then get setAnyFilter.
 */
package app.feed;

import android.view.ViewGroup;

public final class FeedViewFactory extends FeedViewHolderFactory {
    @Override
    public final CardViewHolder<?> createViewHolder(ViewGroup recycler_view, int view_type2) {
        if (view_type2 == 1) {
            return SectionHeaderViewHolder.factory.create(recycler_view);
        }
        CardViewHolder<?> view_holder = super.createViewHolder(recycler_view, view_type2);
        switch (view_type2) {
            case 2:
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
            case 106:
                view_holder.setAnyFilter();
                break;
        }
        return view_holder;
    }
}
