/*
 * Builds one library item for a list row and binds it to that row's thumbnail view. It is a
 * two-argument Kotlin function: given the view model and the current issue list, it takes the
 * issue at the stored position. It wraps that issue with the owning adapter's subscription and the
 * view model's search query, item size and selection state.
 */
package com.evsanor.pressreader.android.oem.publications.view;

import app.library3.IssueItem;

import app.download2.MyLibraryItemView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import app.library4.MyLibraryViewModel;

public final class NewspaperItemClickAction extends Lambda implements Function2 {

    public final DownloadedView.DownloadsAdapter.PublicationViewHolder holder;
    public final int position;
    public final DownloadedView.DownloadsAdapter owner;

    @Override
    public final Object invoke(Object o, Object o2) {
        final MyLibraryViewModel l = (MyLibraryViewModel) o;
        final List<IssueItem> items = (List<IssueItem>) o2;
        // position must be a valid index into the list passed in; otherwise List.get throws
        // IndexOutOfBoundsException before anything is bound.
        holder.getThumbnailView().bind(new MyLibraryItemView(items.get(position),
            owner.getSubscription(),
            l.searchQuery, l.itemWidth, l.itemHeight,
            l.selectedItemsLiveData, l.selectionModeLiveData
        ));
        return Unit.INSTANCE;
    }

    public NewspaperItemClickAction(DownloadedView.DownloadsAdapter.PublicationViewHolder holder,
        int position, DownloadedView.DownloadsAdapter owner) {
        // Declares the lambda's arity as 2, matching the two arguments invoke casts.
        super(2);
        this.holder = holder;
        this.position = position;
        this.owner = owner;
    }
}
