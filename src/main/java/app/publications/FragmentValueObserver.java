/*
 * One LiveData observer class serving two fragments, chosen by kind: kind 0 treats the owner as an
 * ArticleListFragment and receives a column count, while any other kind treats it as an
 * AccountFragment and receives an image URL string. The owner must match the kind, since it is
 * cast without a check and a mismatch throws ClassCastException.
 */
package app.publications;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.account.AccountFragment;
import app.publications.adapter.ArticleAdapter;
import homefeed.Item;
import library.RssSectionItem;
import app.ui.images.ImageLoaderHost;
import app.ui.images.ImageUrlHolder;

import kotlin.jvm.internal.Intrinsics;

public final class FragmentValueObserver implements Observer {
    public final int kind;
    public final Fragment owner;

    public FragmentValueObserver(Fragment fragment, int i) {
        this.kind = i;
        this.owner = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // Recomputed on each call; it stays false unless the column count is 1 or less.
        boolean singleColumn = false;
        ImageUrlHolder imageUrlHolder = null;
        switch (this.kind) {
            case 0:
                ArticleListFragment articleListFragment = (ArticleListFragment) this.owner;
                Integer num = (Integer) obj;
                ArticleListFragment.Companion companion = ArticleListFragment.Companion;
                Intrinsics.checkNotNullParameter(articleListFragment, "this$0");
                ArticleAdapter itemAdapter = articleListFragment.adapter;
                // If the adapter does not exist yet, the column count is dropped rather than kept
                // for later.
                if (itemAdapter != null) {
                    // A null column count throws here.
                    Intrinsics.checkNotNullExpressionValue(num, "it");
                    // Example: a count of 1 sets singleColumn to true, a count of 2 or more sets
                    // it to false.
                    if (num.intValue() <= 1) {
                        singleColumn = true;
                    }
                    itemAdapter.singleColumn = singleColumn;
                    // Only position 2 is inspected, so the adapter needs at least three items.
                    // That item's grid flag is updated only if it is an RssSectionItem, and only
                    // then is that row redrawn.
                    if (itemAdapter.getItemCount() > 2) {
                        Item item = itemAdapter.getHolder(2).item;
                        if (!(item instanceof RssSectionItem)) {
                            item = null;
                        }
                        RssSectionItem rssSectionItem = (RssSectionItem) item;
                        if (rssSectionItem != null) {
                            rssSectionItem.grid = singleColumn;
                            itemAdapter.notifyItemChanged(2);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                AccountFragment accountFragment = (AccountFragment) this.owner;
                String str = (String) obj;
                AccountFragment.Companion companion2 = AccountFragment.Companion;
                Intrinsics.checkNotNullParameter(accountFragment, "this$0");
                // The URL reaches the adapter only when the recycler view exists and its adapter
                // implements ImageLoaderHost with a non-null urlHolder; otherwise the value is
                // dropped.
                RecyclerView recyclerView = accountFragment.recyclerView;
                RecyclerView.Adapter adapter = recyclerView != null ? recyclerView.getAdapter() : null;
                ImageLoaderHost imageLoaderHost = (ImageLoaderHost) (!(adapter instanceof ImageLoaderHost) ? null : adapter);
                if (!(imageLoaderHost == null)) {
                    imageUrlHolder = imageLoaderHost.urlHolder;
                }
                if (imageUrlHolder != null) {
                    // A null URL throws here instead of clearing the holder.
                    Intrinsics.checkNotNullExpressionValue(str, "it");
                    imageUrlHolder.url = str;
                    return;
                }
                return;
        }
    }
}
