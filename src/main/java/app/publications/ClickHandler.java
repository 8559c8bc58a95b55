/*
 * Feed click listener that forwards each clicked view to its ArticleListFragment's onItemClick,
 * which decides what the click means.
 */
package app.publications;

import android.view.View;

import app.feed3.FeedAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class ClickHandler implements FeedAdapter.ViewClickListener {
    public final ArticleListFragment fragment;

    public ClickHandler(ArticleListFragment articleListFragment) {
        this.fragment = articleListFragment;
    }

    @Override
    public final void onViewClicked(View view) {
        // A null view throws here before the fragment is reached.
        Intrinsics.checkNotNullParameter(view, "view");
        ArticleListFragment articleListFragment = this.fragment;
        ArticleListFragment.Companion companion = ArticleListFragment.Companion;
        articleListFragment.onItemClick(view);
    }
}
