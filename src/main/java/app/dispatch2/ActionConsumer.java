/*
 * Runs one of fifteen actions for reactive streams, chosen by the kind number fixed at
 * construction and applied to the target stored beside it. Each call to accept casts the target
 * and the emitted value to the types that kind expects, then hands off to the target. The actions
 * reload articles, store subscription info, record a load error, forward a token, dismiss
 * progress, update or defer a library change, reset results, start an article search, fire a
 * one-shot completion callback, cache collections, show or log errors, or track an analytics
 * screen. Kinds 0 to 13 have their own branch; every other value falls to the analytics branch.
 */
package app.dispatch2;

import android.content.Context;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.books.model.BookPagedResult;
import com.evsanor.pressreader.android.pageslider.PageSliderController;
import com.evsanor.pressreader.android.pageslider.PageSliderPageView;
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult;

import analytics.AnalyticsTracker;
import io.reactivex.disposables.CompositeDisposable;
import app.auth3.PianoLoginFragment;
import app.books.DefaultBooksRepository;
import app.catalog.newspapers.PublicationsViewModel;
import app.catalog5.ArticlesReplaceConsumer;
import app.catalog5.SearchViewModel;
import app.core.Result;
import app.core.SubscriptionInfo;
import app.feed.NewspaperCardViewHolder;
import app.homefeed.LastTokenEvent;
import app.homefeed.HomeFeedPresenter;
import app.hub.PublicationsHubViewModel;
import app.marker.BaseViewModel;
import app.more.MyLibraryFragment;
import app.translation.TranslationPanel;
import app.ui.AccountDetailsFragment;
import app.util.Closeables;
import io.reactivex.functions.Consumer;
import comments.CollectionsCache;
import timber.log.Timber;
import errors.ErrorConsumer;
import events.ItemChangedEvent;
import events.NetworkEvent;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref.ObjectRef;
import search.SearchArticleParams;
import androidx.core.util.Pair;
import io.reactivex.Single;

/**
 * A kind paired with the wrong target type fails with ClassCastException on the first accept,
 * because the constructor does not check the pairing.
 */
public final class ActionConsumer implements Consumer {
    /**
     * Selects the branch in accept and stays fixed for the object's lifetime.
     */
    public final int kind;
    /**
     * The object the action runs on; its runtime type must match what the chosen kind casts it to.
     */
    public final Object target;

    @Override
    public final void accept(Object object) throws Exception {
        switch (kind) {

            case 0:
                ((NewspaperView) target).loadArticles();
                return ;
            case 1: {
                    final AccountDetailsFragment fragment = (AccountDetailsFragment) target;
                    // Only the first element of the emitted pair is used; the second is ignored.
                    final Pair pair = (Pair) object;
                    fragment.account = (SubscriptionInfo) pair.first;
                    fragment.showSubscriptionInfo();
                    return ;
                }
            case 2: {
                    final DefaultBooksRepository repository = (DefaultBooksRepository) target;
                    final Throwable error = (Throwable) object;
                    final Result<BookPagedResult> result = repository.pagedResult;
                    // The previous paged result is kept, but its message is replaced; a Throwable
                    // with no message is stored as an empty string rather than null.
                    final String message = error.getMessage();
                    repository.pagedResult = Result.copy(result, message == null ? "" : message, false, null, false, 12, null);
                    return ;
                }
            case 3: {
                    final BaseViewModel presenter = (HomeFeedPresenter) target;
                    ((HomeFeedPresenter) presenter).sendEvent(new LastTokenEvent.OnLastTokenProvided((String) object));
                    return ;
                }
            case 4:
                ((PianoLoginFragment) target).progressDialog.dismiss();
                return ;
            case 5: {
                    final MyLibraryFragment fragment = (MyLibraryFragment) target;
                    final ItemChangedEvent event = (ItemChangedEvent) object;
                    // Defer the change until the fragment is attached again
                    if (!fragment.isAdded()) {
                        // Only the flag is kept here; the event's item itself is not stored.
                        fragment.needsReload = true;
                    } else {
                        fragment.updateArticleItem(event.item);
                    }
                    return ;
                }
            case 6:
                // Publishes a fresh Result.Loading into the hub's state holder, replacing whatever
                // result it held.
                ServiceAddedFilter.clearResult(((PublicationsHubViewModel) target).hubItemsState);
                return ;
            case 7: {
                    final PublicationsViewModel viewModel = (PublicationsViewModel) target;
                    final NetworkEvent event = (NetworkEvent) object;
                    // A null event, a null service or an inactive service leaves the sections
                    // alone; only an active service triggers a reload.
                    if (event != null) {
                        final Service service = event.service;
                        if (service != null && service.active) {
                            viewModel.loadSections();
                        }
                    }
                    return ;
                }
            case 8:
                PageSliderPageView.onImageLoaded((PageSliderPageView) target, (PageSliderController.CachedPage) object);
                return ;
            case 9: {
                    final SearchViewModel viewModel = (SearchViewModel) target;
                    final SearchArticleParams params = (SearchArticleParams) object;
                    // A null params object, null text or empty text goes to the reset path below;
                    // otherwise a fresh search starts at offset 0.
                    if (params != null) {
                        final String text = params.params.getText();
                        if (text != null && text.length() != 0) {
                            // Clearing first disposes any search still in flight, so its late
                            // result cannot overwrite this one.
                            viewModel.disposables.clear();
                            viewModel.offset = 0;
                            Result.InProgress loadingResult = null;
                            // A loading state is derived only when a current value exists;
                            // otherwise loadingResult stays null, nothing is published here, and
                            // both consumers below receive null.
                            final Result<ArticlesSearchResult> current = viewModel.publicationsLiveData.getValue();
                            if (current != null) {
                                loadingResult = Result.toLoading(current, null, true, 1, null);
                            }
                            if (loadingResult != null) {
                                viewModel.publicationsLiveData.setValue(loadingResult);
                            }
                            final CompositeDisposable disposables = viewModel.disposables;
                            final Single single = viewModel.searchArticles(params.params, params.pageSize, 0, viewModel.sorting);
                            // Both consumers get the same loading result; the success consumer
                            // also gets the params.
                            final ArticlesReplaceConsumer onSuccess = new ArticlesReplaceConsumer(viewModel, loadingResult, params);
                            final ErrorConsumer onError = new ErrorConsumer(viewModel, loadingResult, 4);
                            final ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
                            single.subscribe(observer);
                            // Adding the observer ties this search to the next
                            // disposables.clear(), so a later query cancels it.
                            disposables.add(observer);
                            return ;
                        }
                    }
                    // Empty query: drop pending searches and reset the result
                    viewModel.disposables.clear();
                    ServiceAddedFilter.clearResult(viewModel.publicationsLiveData);
                    return ;
                }
            case 10: {
                    // The target is a mutable reference whose element holds a callback, or null.
                    final ObjectRef onCompleteCallback = (ObjectRef) target;
                    final Result result = (Result) object;

                    // Incomplete results are ignored. On the first complete result the callback
                    // runs and the reference is nulled, so later complete results find null and
                    // run nothing.
                    if (Closeables.isComplete(result)) {
                        final Function0 callback = (Function0) onCompleteCallback.element;
                        if (callback != null) {
                            callback.invoke();
                        }
                        onCompleteCallback.element = null;
                    }
                    return;
                }
            case 11:
                ((CollectionsCache) target).saveCollectionsCache((JsonElement) object);
                return ;
            case 12: {
                    final TranslationPanel panel = (TranslationPanel) target;
                    final Throwable error = (Throwable) object;
                    // Hides the panel's progress indicator, then shows the error on the same
                    // panel.
                    panel.hideProgress();
                    panel.showError(error);
                    return ;
                }
            case 13: {
                    final NewspaperCardViewHolder holder = (NewspaperCardViewHolder) target;
                    final Throwable error = (Throwable) object;
                    final String tag = holder.tag;
                    final Timber.Forest forest = Timber.Forest;
                    // The tag applies only to the next log call, so it must come directly before
                    // d.
                    forest.tag(tag);
                    forest.d(error);
                    return ;
                }
            default: {
                    // Reached by every kind not matched above; the target must be a Context and
                    // the value an analytics screen.
                    final Context context = (Context) target;
                    final AnalyticsTracker.AnalyticsScreen analyticsScreen = (AnalyticsTracker.AnalyticsScreen) object;
                    final AnalyticsTracker analyticsTracker = AnalyticsTracker.INSTANCE;
                    analyticsTracker.track(context, analyticsScreen);
                    return ;
                }

        }
    }

    /**
     * Arguments come target first and kind second, the reverse of the field order.
     */
    public ActionConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
