/*
 * Routes LiveData updates by kind to one of three owners. Kind 0 maintains the publications
 * section at the top of the search results adapter. Kind 1 mirrors a refreshing flag onto a
 * fragment's swipe-to-refresh control and reapplies filter arguments when refreshing ends. Any
 * other kind turns media playback states into playback events on a player view model. Each branch
 * casts target and the value to its own types, so kind must match what the observer is registered
 * on.
 */
package app.hub2;

import android.os.Bundle;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.publications.adapter.SearchResultsArticlesAdapter;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;
import com.evsanor.pressreader.android.publications.view.SearchResultsArticlesView;

import java.util.Collection;

import app.catalog3.Publication;
import app.core.Result;
import app.hub3.PublicationsFragment;
import app.publications.hub.PublicationsHubViewModel;
import app.radio.RadioSession;
import app.radio2.PlaybackEvent;
import app.radio2.PlayerViewModel;
import flow.FlowItem;
import homefeed.TypedItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NewspapersObserver implements Observer {
    public final int kind;
    public final Object target;

    public NewspapersObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object o1) {
        switch (kind) {
            case 0:
                {
                    SearchResultsArticlesAdapter adapter = (SearchResultsArticlesAdapter) target;
                    Result result = (Result) o1;
                    if (result instanceof Result.Success) {
                        // Reads the newspapers list of the PublicationsSearchResult; a null or
                        // empty list removes the publications section.
                        Collection<Publication> collection = (Collection) ((PublicationsSearchResult) ((Result.Success) result).data)
                                .getNewspapers().getData();
                        if (collection == null || collection.isEmpty()) {
                            adapter.removePublicationsSection();
                        } else {
                            // The header and item go in at positions 0 and 1 only when the header
                            // is missing, so repeated Success values leave a single pair;
                            // headerCount grows by 2 to count them.
                            if (!adapter.isPublicationsHeader()) {
                                adapter.mData.add(0, new FlowItem(new TypedItem(TypedItem.ItemType.SEARCH_PUBLICATIONS)));
                                adapter.mData.add(1, new FlowItem(new SearchResultsArticlesView.PublicationsItem()));
                                adapter.headerCount += 2;
                                adapter.notifyItemRangeInserted(0, 2);
                                // onRetry runs only when the section was just inserted, and only
                                // if one was set.
                                Function0<Unit> onRetry = adapter.onRetry;
                                if (onRetry != null) {
                                    onRetry.invoke();
                                }
                            }
                            // Runs whether or not rows were added, so the stories loader is
                            // checked on every non-empty result.
                            adapter.addLoadStoriesIfNeeded();
                        }
                    } else if (result instanceof Result.Error) {
                        // Error, like Loading below, removes the section; other Result subtypes
                        // change nothing.
                        adapter.removePublicationsSection();
                    } else if (result instanceof Result.Loading) {
                        adapter.removePublicationsSection();
                    }
                    return;
                }
            case 1:
                {
                    PublicationsFragment fragment = (PublicationsFragment) target;
                    Boolean refreshing = (Boolean) o1;
                    SwipeRefreshLayout swipeRefresh = fragment.swipeRefresh;
                    if (swipeRefresh != null) {
                        swipeRefresh.setRefreshing(refreshing);
                    }
                    // Filter arguments are reprocessed only once refreshing is false, using the
                    // fragment's arguments and the localized magazines and newspapers labels; a
                    // true value only updates the indicator.
                    if (Boolean.FALSE.equals(refreshing)) {
                        PublicationsHubViewModel viewModel = fragment.viewModel;
                        Bundle args = fragment.getArgs();
                        String magazines = fragment.getCurrentContext().getString(R.string.magazines);
                        String newspapers = fragment.getCurrentContext().getString(R.string.newspapers);
                        viewModel.processFilterArgs(args, magazines, newspapers);
                    }
                    return;
                }
            default:
                {
                    PlayerViewModel viewModel = (PlayerViewModel) target;
                    PlaybackStateCompat compat = (PlaybackStateCompat) o1;
                    // Only STATE_PLAYING, STATE_PAUSED and STATE_BUFFERING post events; every
                    // other state, STATE_NONE included, posts nothing.
                    int state = compat.getState();
                    if (state != PlaybackStateCompat.STATE_NONE) {
                        if (state != PlaybackStateCompat.STATE_BUFFERING) {
                            if (state != PlaybackStateCompat.STATE_PAUSED) {
                                if (state == PlaybackStateCompat.STATE_PLAYING) {
                                    // Playing clears buffering, marks the player prepared and
                                    // starts the playback tracker. Paused, below, mirrors this
                                    // with prepared false and the tracker stopped.
                                    viewModel.postPlaybackEvent(new PlaybackEvent.PlaybackStateChanged(true));
                                    viewModel.postPlaybackEvent(new PlaybackEvent.BufferingChanged(false));
                                    viewModel.isPrepared = true;
                                    if (RadioSession.Companion.getRadio() != null) {
                                        throw null;
                                    }
                                    viewModel.playbackTracker.start();
                                }
                            } else {
                                viewModel.postPlaybackEvent(new PlaybackEvent.PlaybackStateChanged(false));
                                viewModel.postPlaybackEvent(new PlaybackEvent.BufferingChanged(false));
                                viewModel.isPrepared = false;
                                viewModel.playbackTracker.stop();
                            }
                        } else {
                            if (RadioSession.Companion.getRadio() != null) {
                                throw null;
                            }
                            // Buffering only raises the buffering flag and leaves the playing
                            // state and the tracker untouched.
                            viewModel.postPlaybackEvent(new PlaybackEvent.BufferingChanged(true));
                        }
                    } else if (RadioSession.Companion.getRadio() != null) {
                        throw null;
                    }
                    return;
                }
        }
    }
}
