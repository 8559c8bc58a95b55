/*
 * Reacts to observed values for one of two owners chosen by id. With id 0 it drives an article
 * search results adapter through the Result states. A Success for the current query appends a page
 * or fills the first page. Data and InProgress show a header and skeleton rows, or the cached
 * items. Error and Loading rerun the adapter's retry step and call updateData(false), and an Error
 * also shows a toast. Any other id reapplies a publications fragment's top-level filters.
 */
package app.hub2;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.core.Result;
import app.di3.AppComponent;
import app.hub3.PublicationsFragment;
import app.placeholders.SkeletonItem;
import app.publications.hub.FilterDataSource;
import app.publications.hub.SearchViewModel;
import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.publications.adapter.SearchResultsArticlesAdapter;
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult;
import homefeed.Item;

import java.util.List;

/**
 * Observer shared by the article search results adapter and the publications fragment; the id selects the target.
 */
public final class SearchResultsObserver implements Observer {
    /**
     * The owner's type must match the id: SearchResultsArticlesAdapter for 0, and
     * PublicationsFragment otherwise.
     */
    public final Object owner;
    public final int id;

    public SearchResultsObserver(Object owner, int i) {
        this.id = i;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object obj) {

        switch (this.id) {
            case 0: {
                SearchResultsArticlesAdapter ad = (SearchResultsArticlesAdapter) owner;
                Result searchResult = (Result) obj;

                if (searchResult instanceof Result.Success) {
                    final Result.Success result = (Result.Success) searchResult;

                    // When matchesQuery is false the whole Success is ignored and the list stays
                    // as it is.
                    if (ad.matchesQuery((ArticlesSearchResult) result.data)) {
                        if (ad.isCompactMode) {
                            ad.removeLoadStories();
                        }
                        // The updating flag is true only while onRetry runs, and it is cleared
                        // right after that call.
                        ad.updating = true;
                        ad.onRetry();
                        ad.updating = false;

                        final int offset = ((ArticlesSearchResult) result.data).getStartOffset();
                        final List<Item> searchItems = ((ArticlesSearchResult) result.data).getItems();

                        // A non-zero start offset while hasNoExtraItems is false is handled as a
                        // later page to append. Anything else is handled as a first page.
                        if (offset != 0 && !ad.hasNoExtraItems()) {
                            final int start = ad.displayItems.size();
                            // Only entries from offset onward are new. With 30 items and offset
                            // 20, items 20 to 29 are wrapped and 10 rows are notified from the old
                            // display size. A list no longer than offset only sets isLoading.
                            if (searchItems == null || searchItems.size() <= offset) {
                                ad.isLoading = true;
                            } else {
                                final List<Item> itemsOnly = searchItems.subList(offset, searchItems.size());
                                ad.displayItems.addAll(ad.wrapItems(itemsOnly));
                                ad.notifyItemRangeInserted(start, itemsOnly.size());

                                final SearchPagerAdapter.SearchSection section = ad.isCompactMode ? SearchPagerAdapter.SearchSection.All : SearchPagerAdapter.SearchSection.Articles;
                                final SearchViewModel model = ad.viewModelRef.get();

                                // The page is tracked only when the view model's current filter
                                // event equals this adapter's section, which is All in compact
                                // mode and Articles otherwise. A null model or event skips
                                // tracking.
                                if ((model != null && model.filterEvents != null ? model.filterEvents.getValue() : null) == section) {
                                    AppComponent.getInstance().tracker.trackPage(searchItems.size(), ad.isCompactMode);
                                }
                            }
                        } else if (!(searchItems == null || searchItems.isEmpty())) {
                            ad.updateData(true);
                            int start = ad.displayItems.size();
                            // addHeaderIfMissing returns how many header rows it added, and that
                            // count joins the inserted range. From an empty list with a new header
                            // and 10 results, 11 rows are notified from 0.
                            int headerCount = ad.addHeaderIfMissing();

                            ad.displayItems.addAll(ad.wrapItems(searchItems));
                            ad.notifyItemRangeInserted(start, searchItems.size() + headerCount);
                            ad.isLoading = false;
                        } else {
                            ad.updateData(false);
                            ad.isLoading = true;
                        }
                    }
                } else if (searchResult instanceof Result.Data || searchResult instanceof Result.InProgress) {
                    // In compact mode the header goes in before any skeleton rows. Here offset
                    // holds the header count, so a notification is sent only when a header was
                    // actually added.
                    if (ad.isCompactMode) {
                        ad.removeLoadStories();
                        int start = ad.displayItems.size();
                        int offset = ad.addHeaderIfMissing();
                        if (offset > 0) {
                            ad.notifyItemRangeInserted(start, offset);
                        }
                    }

                    if (ad.getSearchItems().isEmpty()) {
                        // three skeleton rows stand in while results load
                        for (int i = 0; i < 3; ++i) {
                            ad.displayItems.add(new SkeletonItem());
                        }

                        // The range starts at the size minus 3, which is the first of the rows
                        // just appended.
                        ad.notifyItemRangeInserted(ad.displayItems.size() - 3, 3);
                    } else {
                        // Cached search items are appended only when hasNoExtraItems holds. In
                        // either case finishLoading ends this state.
                        if (ad.hasNoExtraItems()) {
                            List<Item> items = ad.getSearchItems();
                            int start = ad.displayItems.size();
                            int headerCount = ad.addHeaderIfMissing();
                            ad.displayItems.addAll(ad.wrapItems(items));
                            ad.notifyItemRangeInserted(start, items.size() + headerCount);
                        }
                        ad.finishLoading();
                    }
                } else if (searchResult instanceof Result.Error) {
                    if (ad.isCompactMode) {
                        ad.removeLoadStories();
                    }

                    // An Error resets the adapter the same way a matching Success does. The toast
                    // uses the application context, so it does not depend on an activity.
                    ad.updating = true;
                    ad.onRetry();
                    ad.updating = false;
                    ad.updateData(false);
                    Toast.makeText(AppComponent.getInstance().appContext, (CharSequence) AppComponent.getInstance().appContext
                            .getString(R.string.error_network_error), Toast.LENGTH_LONG).show();
                } else if (searchResult instanceof Result.Loading) {
                    // Loading resets in the same way but shows no message.
                    ad.updating = true;
                    ad.onRetry();
                    ad.updating = false;
                    ad.updateData(false);
                }
                return;
            }
            default: {
                final PublicationsFragment publicationsFragment = (PublicationsFragment) this.owner;
                final FilterDataSource.FilterData filterData = (FilterDataSource.FilterData) obj;
                PublicationsFragment.Companion companion = PublicationsFragment.Companion;

                // Every filter emission reapplies the fragment's top-level filters, with false as
                // the second argument.
                publicationsFragment.applyFilters(filterData.topLevelFilters, false);
            }
        }
    }
}
