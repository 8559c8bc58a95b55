/*
 * Holds one captured target and a kind, and acts as either an RxJava Function or a Consumer for
 * many unrelated screens and loaders. apply handles kinds 0 and 1 and sends every other kind to
 * the collections-loader branch. accept handles kinds 1 through 8 and sends everything else, kind
 * 0 included, to the download-state branch. The same kind value therefore means different work in
 * apply and accept. The target's type must match the branch that will run, or a ClassCastException
 * is thrown when a value arrives.
 */
package analytics;

import app.article2.ArticleFeedAction;
import app.article2.ArticleFeedViewModel;
import app.catalog5.SearchViewModel;
import app.collections.CollectionsLoader;
import adapters.CommentsAdapter;
import commentmodel.CommentThread;
import app.core.Result;
import app.download2.DownloadStateHolder;
import events.NetworkEvent;
import app.feed2.CachedFeedProvider;
import app.library4.MyLibraryViewModel;
import app.library2.OpenBookHelper;
import app.library3.IssueItem;
import app.library3.MyLibraryCatalog;
import logging.Logger;
import app.service.UrlBuilder;
import kotlin.text.StringsKt;
import app.translation.TranslationPresenter;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.books.drm.model.License;
import com.evsanor.pressreader.android.oem.Main;
import com.evsanor.pressreader.android.reading.seltanix.comments.BaseCommentsThreadView;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

public final class CallbackDispatcher implements Function, Consumer {
    /**
     * Chooses the branch; apply and accept read it independently.
     */
    public final int kind;
    public final Object target;

    @Override
    public final Object apply(Object obj) throws MalformedURLException {
        switch (kind) {

            case 0:
                String params = (String) this.target;
                AnalyticsConfig it = (AnalyticsConfig) obj;
                Intrinsics.checkNotNullParameter(params, "$params");
                Intrinsics.checkNotNullParameter(it, "it");
                // The params follow '?' when the tracking URL has no query yet and '&' when it
                // already has one: t gives t?a=1, while t?k=v gives t?k=v&a=1. A joined string
                // that is not a valid URL throws MalformedURLException.
                URL url = new URL(UrlBuilder.concat(
                        new StringBuilder(),
                        it.trackingUrl,
                        StringsKt.contains(it.trackingUrl, '?', false)
                            ? "&"
                            : "?",
                        params));
                return url;

            case 1:
                License license = (License) this.target;
                // The incoming value is only checked for null; the output always carries the
                // captured license and a null message.
                Intrinsics.checkNotNullParameter((OpenBookHelper.LicenseWithMessage) obj, "it");
                return new OpenBookHelper.LicenseWithMessage(license, null);

            default:
                // Builds the result from the emitted list at once and wraps it in a Single.
                return Single.just(((CollectionsLoader) this.target).buildResult((List) obj));
        }
    }

    @Override
    public final void accept(Object obj) {
        switch (kind) {

            case 1:
                ArticleFeedViewModel feedViewModel = (ArticleFeedViewModel) this.target;
                NetworkEvent networkEvent = (NetworkEvent) obj;
                Intrinsics.checkNotNullParameter(feedViewModel, "this$0");
                // The view model's service is replaced before the action is set, so ServiceChanged
                // handling sees the new service on the view model as well.
                Service service = feedViewModel.service = networkEvent.service;
                feedViewModel.setAction(new ArticleFeedAction.ServiceChanged(service));
                break;

            case 2:
                Main main = (Main) this.target;
                Service currentService = (Service) obj;
                int defaultId = Main.DEFAULT_ID;
                Intrinsics.checkNotNullParameter(main, "this$0");
                Intrinsics.checkNotNullExpressionValue(currentService, "it");
                // Both router fragments must be initialised; a missing one throws Kotlin's
                // uninitialized-property exception for that name.
                RouterFragment routerFragment = main.getRouterFragment();
                if (routerFragment != null) {
                    routerFragment.clearFragments();
                    RouterFragment dialogRouterFragment = main.dialogRouterFragment;
                    if (dialogRouterFragment != null) {
                        dialogRouterFragment.clearFragments();
                        // After both back stacks are cleared, only a non-device account goes to
                        // migration sign-in; a device account ends with the stacks cleared.
                        if (!currentService.isDeviceAccount()) {
                            main.showMigrationSignIn();
                            break;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("dialogRouterFragment");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("routerFragment");
                    throw null;
                }
                break;

            case 3:
                MyLibraryViewModel libraryViewModel = (MyLibraryViewModel) this.target;
                MyLibraryCatalog.CatalogChangedEvent changedEvent = (MyLibraryCatalog.CatalogChangedEvent) obj;
                Intrinsics.checkNotNullParameter(libraryViewModel, "this$0");
                // The reload runs on the io scheduler and its result is delivered on the main
                // thread.
                Single libraryItems = libraryViewModel.libraryItemsObservable().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
                io.reactivex.subjects.BehaviorSubject<List<IssueItem>> currentParam = libraryViewModel.libraryItemsLiveData;
                // Each loaded list is pushed into the BehaviorSubject, so current and later
                // subscribers get the latest library; errors go to RxJava's missing-error handler.
                Consumer<List<IssueItem>> pureBlock = currentParam::onNext;
                Consumer<Throwable> onErrorMissing = Functions.ON_ERROR_MISSING;
                libraryItems.subscribe(new ConsumerSingleObserver<>(pureBlock, onErrorMissing));
                break;

            case 4:
                SearchViewModel searchViewModel = (SearchViewModel) this.target;
                Throwable error = (Throwable) obj;
                Intrinsics.checkNotNullParameter(searchViewModel, "this$0");
                Intrinsics.checkNotNullParameter(error, "error");
                String message;
                // A null error message becomes an empty string so the Error always carries text.
                searchViewModel.articlesLiveData.setValue(new Result.Error<>((message = error.getMessage()) == null ? "" : message, false, null, 12));
                break;

            case 5:
                app.publications.hub.SearchViewModel hubSearchViewModel = (app.publications.hub.SearchViewModel) this.target;
                Throwable searchError = (Throwable) obj;
                Intrinsics.checkNotNullParameter(hubSearchViewModel, "this$0");
                Logger.INSTANCE.logError(searchError);
                // The raw error is only logged; the user sees a fixed server-contact message,
                // built with true where kind 4 passes false.
                hubSearchViewModel.sectionResults.setValue(new Result.Error<>(hubSearchViewModel.resourcesManager.getString(R.string.error_contacting_server), true, null, 12));
                break;
            case 6:
                CachedFeedProvider feedProvider = (CachedFeedProvider) this.target;
                List items = (List) obj;
                Intrinsics.checkNotNullParameter(feedProvider, "this$0");
                // Any emission, whatever the list holds, marks the provider as having local items.
                feedProvider.hasLocalItems = true;
                break;
            case 7:
                BaseCommentsThreadView threadView = (BaseCommentsThreadView) this.target;
                CommentThread commentsInfo = (CommentThread) obj;
                threadView.progressMessage.setVisibility(View.GONE);
                threadView.commentsInfo = commentsInfo;
                // The adapter is built from the thread just stored, and onCommentsLoaded runs only
                // after both are set.
                threadView.commentsAdapter = new CommentsAdapter(threadView.commentsInfo, threadView.handler, threadView.service);
                threadView.onCommentsLoaded();
                break;
            case 8:
                ((TranslationPresenter) this.target).onError((Throwable) obj);
                break;

            default:
                DownloadStateHolder stateHolder = (DownloadStateHolder) this.target;
                MyLibraryCatalog.CatalogChangedEvent catalogEvent = (MyLibraryCatalog.CatalogChangedEvent) obj;
                Intrinsics.checkNotNullParameter(stateHolder, "this$0");
                // Each catalog change recomputes the whole download state and emits it; the
                // event's fields are not read.
                stateHolder.stateFlow.onNext(stateHolder.computeState());
                break;
        }
    }

    /**
     * kind selects the branch for both interfaces.
     */
    public CallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
