package app.publications;

import android.view.View;

import app.fragments2.ItemAdapter;

import kotlin.jvm.internal.Intrinsics;

/**
 * Forwards item clicks from the adapter to the fragment, which decides what the view opens.
 */
public final class ClickHandler implements ItemAdapter.ClickListener {
    public final ArticleListFragment fragment;

    public ClickHandler(ArticleListFragment articleListFragment) {
        this.fragment = articleListFragment;
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        ArticleListFragment articleListFragment = this.fragment;
        ArticleListFragment.Companion companion = ArticleListFragment.Companion;
        articleListFragment.onItemClick(view);
    }
}
