/*
 * Click listener whose kind selects one of two actions. Kind 0 opens the book-category filter
 * popup by pushing it through a ResultsSource's results LiveData. Any other kind asks a feed
 * action listener to show the article menu for a page set, anchored at the view holder's anchor
 * view. Each branch casts the three stored objects to its own types, so construction must match
 * the kind.
 */
package app.publications2;

import android.view.View;

import app.feed.PageSetViewHolder;
import app.feed4.FeedActionListener;
import app.menu.ArticleMenuItem;
import content.PageSet;
import app.publications.hub.ResultsSource;
import app.ui.filters.BookCategoryPopup;
import app.ui.filters.FilterPopupBase;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.view.PublicationsToolbar;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class ClickActionHandler2 implements View.OnClickListener {
    /**
     * 0 selects the book-category popup; any other value selects the page-set menu.
     */
    public final int kind;
    public final Object receiver;
    public final Object argument;
    public final Object extra;

    public ClickActionHandler2(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.receiver = obj;
        this.argument = obj2;
        this.extra = obj3;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                {
                    ResultsSource resultsSource = (ResultsSource) this.receiver;
                    NewspaperFilter newspaperFilter = (NewspaperFilter) this.argument;
                    List list = (List) this.extra;
                    int i = PublicationsToolbar.DEFAULT_OFFSET;
                    Intrinsics.checkNotNullParameter(resultsSource, "$model");
                    Intrinsics.checkNotNullParameter(newspaperFilter, "$filter");
                    Intrinsics.checkNotNullParameter(list, "$bookCategories");
                    androidx.lifecycle.MutableLiveData<FilterPopupBase> results = resultsSource.getResults();
                    Intrinsics.checkNotNullExpressionValue(view, "view");
                    // setValue delivers synchronously to active observers, which receive a popup
                    // anchored at the clicked view.
                    results.setValue(new BookCategoryPopup(newspaperFilter, list, view));
                    // Resetting to null straight away means the LiveData no longer holds the
                    // popup, so an observer that attaches later will not reopen it.
                    resultsSource.getResults().setValue(null);
                    return;
                }
            default:
                {
                    PageSetViewHolder pageSetViewHolder = (PageSetViewHolder) this.receiver;
                    FeedActionListener feedActionListener = (FeedActionListener) this.argument;
                    PageSet feedItem = (PageSet) this.extra;
                    int i2 = PageSetViewHolder.DEFAULT_VALUE;
                    // Throws NullPointerException before the listener is called if no view holder
                    // was stored.
                    Objects.requireNonNull(pageSetViewHolder);
                    feedActionListener.onShowPopup(new ArticleMenuItem(feedItem, pageSetViewHolder.menuContext), pageSetViewHolder.anchorView);
                    return;
                }
        }
    }
}
