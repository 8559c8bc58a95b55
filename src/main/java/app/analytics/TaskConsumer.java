/*
 * A single RxJava Consumer whose behaviour is chosen by the integer kind given at construction.
 * Each kind casts target, and the emitted value, to the types that branch expects and then calls
 * into that object. Callers must pair each kind with a matching target and stream type, or the
 * casts throw ClassCastException when accept runs.
 */
package app.analytics;

import android.app.Dialog;
import android.content.Context;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.seltanix.comments.AddCommentView;

import java.util.List;
import java.util.Objects;

import app.auth3.PianoLoginFragment;
import app.catalog5.NewspaperFilterCache;
import app.catalog5.SearchViewModel;
import app.collections.ui.BookmarkCollectionsAdapter;
import app.consent.ConsentViewModel;
import app.events.ContentUpdateEvent;
import app.dispatch2.ServiceAddedFilter;
import app.events.ServicesChangedEvent;
import app.hub.PublicationsHubViewModel;
import logging.Logger;
import app.service2.SearchApi;
import dialogs.CollectionsDialog;
import app.ui.DispatchingConsumer;

import comments.CollectionsCache;

import io.reactivex.disposables.CompositeDisposable;

import io.reactivex.functions.Consumer;

import io.reactivex.internal.observers.ConsumerSingleObserver;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Single;

import analytics.CallbackDispatcher;

public final class TaskConsumer implements Consumer {
    /**
     * The object the selected branch acts on; its real type depends on kind.
     */
    public final Object target;
    /**
     * Selects the branch in accept; any value outside 0 to 8 falls through to the consent branch.
     */
    public final int kind;

    public TaskConsumer(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    public final void accept(Object obj) throws Exception {
        boolean z;
        switch (this.kind) {
            case 0:
                BrazeEventTracker brazeEventTracker = (BrazeEventTracker) this.target;
                ServicesChangedEvent servicesChangedEvent = (ServicesChangedEvent) obj;
                Intrinsics.checkNotNullParameter(brazeEventTracker, "this$0");
                // The event's contents are ignored; any services change leads to a full resync of
                // linked services.
                brazeEventTracker.syncLinkedServices();
                return;
            case 1:
                PianoLoginFragment pianoLoginFragment = (PianoLoginFragment) this.target;
                Service service = (Service) obj;
                PianoLoginFragment.Companion companion = PianoLoginFragment.Companion;
                Intrinsics.checkNotNullParameter(pianoLoginFragment, "this$0");
                // The emitted Service is ignored. If the dialog was never created, this throws
                // Kotlin's uninitialized-property exception instead of returning.
                Dialog dialog = pianoLoginFragment.progressDialog;
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("progressDialog");
                    throw null;
                }
            case 2:
                PublicationsHubViewModel publicationsHubViewModel = (PublicationsHubViewModel) this.target;
                ContentUpdateEvent contentUpdate = (ContentUpdateEvent) obj;
                Intrinsics.checkNotNullParameter(publicationsHubViewModel, "this$0");
                // The update event is ignored; it only makes the view model emit its details event
                // again.
                publicationsHubViewModel.emitDetailsEvent();
                return;
            case 3:
                NewspaperFilterCache newspaperFilterCache = (NewspaperFilterCache) this.target;
                ServicesChangedEvent servicesChangedEvent2 = (ServicesChangedEvent) obj;
                Intrinsics.checkNotNullParameter(newspaperFilterCache, "this$0");
                newspaperFilterCache.removeUnavailableServices();
                return;
            case 4:
                SearchViewModel searchViewModel = (SearchViewModel) this.target;
                String str = (String) obj;
                Intrinsics.checkNotNullParameter(searchViewModel, "this$0");
                // z is true for a null or empty query, which selects the clearing path.
                if (str != null && str.length() != 0) {
                    z = false;
                } else {
                    z = true;
                }
                if (z) {
                    // Disposing the pending requests first means an earlier lookup that is still
                    // running cannot fill the results again after they are cleared.
                    searchViewModel.disposablesTertiary.clear();
                    ServiceAddedFilter.clearResult(searchViewModel.articlesLiveData);
                    return;
                }
                // Cancels the previous lookup, so only the newest query's request can deliver
                // results.
                searchViewModel.disposablesTertiary.clear();
                CompositeDisposable disposables = searchViewModel.disposablesTertiary;
                // onTerminateDetach drops the references to the upstream once it terminates, and
                // the results are delivered on the Android main thread.
                Single single = SearchApi.getRecommendations(str, 8).onTerminateDetach().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
                ConsumerSingleObserver observer = new ConsumerSingleObserver(new DispatchingConsumer(searchViewModel, 8), new CallbackDispatcher(searchViewModel, 4));
                single.subscribe(observer);
                // The observer is added after subscribing, so the next clear() disposes it.
                disposables.add(observer);
                return;
            case 5:
                AddCommentView addCommentView = (AddCommentView) this.target;
                Throwable th = (Throwable) obj;
                int i = AddCommentView.NO_VALUE;
                // Throws NullPointerException if the target view is null, before the error is
                // logged.
                Objects.requireNonNull(addCommentView);
                Logger.error(th);
                // The error is logged, then an empty message with that code is posted to the
                // view's handler.
                addCommentView.handler.sendEmptyMessage(200005);
                return;
            case 6:
                ((CollectionsCache) this.target).saveCollectionsCache((JsonElement) obj);
                return;
            case 7:
                CollectionsDialog bookmarkCollectionsView = (CollectionsDialog) this.target;
                List list = (List) obj;
                BookmarkCollectionsAdapter bookmarkCollectionsAdapter = bookmarkCollectionsView.adapter;
                bookmarkCollectionsAdapter.setCollections(list);
                bookmarkCollectionsAdapter.notifyDataSetChanged();
                // Replaces the adapter's list and notifies it before refreshState, so the refresh
                // sees the new collections.
                bookmarkCollectionsView.refreshState();
                return;
            case 8:
                Context context = (Context) this.target;
                Throwable th2 = (Throwable) obj;
                Intrinsics.checkNotNullParameter(context, "$context");
                // This is a different AnalyticsTracker, the singleton from the analytics package,
                // not the app.analytics class.
                analytics.AnalyticsTracker screenTracker = analytics.AnalyticsTracker.INSTANCE;
                Intrinsics.checkNotNullExpressionValue(th2, "throwable");
                screenTracker.track(context, new analytics.AnalyticsTracker.AnalyticsScreen.ErrorState(th2));
                return;
            default:
                ConsentViewModel consentViewModel = (ConsentViewModel) this.target;
                Boolean bool = (Boolean) obj;
                Intrinsics.checkNotNullParameter(consentViewModel, "this$0");
                // A null value is ignored. For true or false alike, the consent state is
                // recomputed from isConsentRequired rather than taken from the emitted value.
                if (bool != null) {
                    consentViewModel.consentState.setValue(consentViewModel.isConsentRequired());
                    return;
                }
                return;
        }
    }
}
