/*
 * Dispatches view clicks to one of nine handlers chosen by actionType, and each handler casts the
 * shared target to the type it expects. Most branches forward the click to a toolbar, fragment,
 * view model or view. Case 6 checks a collection name, then creates or updates the collection:
 * over REST when online, or through the local collections cache when offline. That branch builds
 * an RxJava Single, runs a loader callback on success, switches to the main thread and adds the
 * subscription to the dialog's disposables, so disposing them cancels it.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.text.TextUtils;
import android.view.View;

import androidx.activity.ComponentActivity;

import com.google.gson.JsonObject;
import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.RestRequest;
import com.evsanor.pressreader.android.publications.view.PublicationsFilterView;
import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;
import com.evsanor.pressreader.android.reading.seltanix.views.ArticleToolsBlock;

import app.feed2.CallbackHandler;
import app.catalog3.CatalogCache;
import app.translation.TranslationFragment;
import app.collections2.CollectionsFragment;
import app.collections.CollectionsLoader;
import comments.CollectionFactory;
import comments.CollectionSyncTask;
import comments.CollectionsCache;
import comments.RemoveCollectionCallable;
import app.collections3.CollectionsViewModel;
import analytics.SwitchConsumer;
import app.core.NetworkUtils;
import app.core.Result;
import app.di3.AppComponent;
import handlers.PageType;
import livedata.LiveDataExtensions;
import app.editing.ListMode;
import seldefen.CreateCollectionAction;
import seldefen.UpdateCollectionAction;
import app.onboarding.OemOnboardingFragment;
import app.catalog.newspapers.PublicationsViewModel;
import dialog.OverlayDialog;
import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.completable.CompletableFromSingle;
import io.reactivex.internal.operators.completable.CompletableFromAction;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleDelayWithCompletable;
import io.reactivex.internal.operators.single.SingleDoOnSuccess;
import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.internal.operators.single.SingleMap;
import app.publications.HomeMultipleRssFragment;
import app.library3.TaskConsumer;
import viewer.ViewerEvent;

import java.util.Objects;

// Click listener shared by several screens; actionType selects which handler runs on the target.
public final class SwitchClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values 0 to 7 each have their own case, and every other value
     * falls through to the OverlayDialog dismissal.
     */
    public final int actionType;
    /**
     * Must be an instance of the type the chosen branch casts to, otherwise onClick throws
     * ClassCastException on the first click.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.actionType) {
            case 0:
                ((PageViewToolbar) target).postActionWithView(ViewerEvent.ViewerAction.PageMode, null);
                return;
            case 1:
                CollectionsFragment collectionsFragment = (CollectionsFragment) target;
                CollectionsViewModel collectionsViewModel = collectionsFragment.getViewModel();
                // Only an Error value is cleared before refreshing; any other state is kept while
                // refresh runs.
                if (collectionsViewModel.articlesState.getValue() instanceof Result.Error) {
                    LiveDataExtensions.reset(collectionsViewModel.articlesState);
                }
                collectionsViewModel.refresh();
                return;
            case 2:
                HomeMultipleRssFragment homeMultipleRssFragment = (HomeMultipleRssFragment) target;
                ComponentActivity activity = homeMultipleRssFragment.getActivityAsBase();
                // With no activity attached the click does nothing.
                if (activity != null) {
                    activity.onBackPressed();
                    return;
                }
                return;
            case 3:
                OemOnboardingFragment oemOnboardingFragment = (OemOnboardingFragment) target;
                PublicationsViewModel publicationsViewModel = oemOnboardingFragment.viewModel;
                // The reload happens only in the Publications list mode; in any other screen state
                // the click is ignored.
                if (publicationsViewModel.screenState.getValue() == ListMode.Publications) {
                    publicationsViewModel.resetState();
                    // The returned catalog is discarded; this call runs before loadSections, so
                    // the sections load after it.
                    CatalogCache.getOrCreateCatalog(AppComponent.get().getServiceManager().getCurrentService(), true);
                    publicationsViewModel.loadSections();
                    return;
                } else {
                    return;
                }
            case 4:
                PublicationsFilterView publicationsFilterView = (PublicationsFilterView) target;
                PublicationsFilterView.PublicationsFilterListener publicationsFilterListener = publicationsFilterView.getListener();
                // A filter view with no listener set ignores the click.
                if (publicationsFilterListener != null) {
                    publicationsFilterListener.onDismiss();
                    return;
                }
                return;
            case 5:
                ArticleDetailsView articleDetailsView = (ArticleDetailsView) target;
                // Shows the translation disclaimer string through the view's user notification,
                // passing null for the second argument.
                articleDetailsView.getUserNotification()
                        .create(articleDetailsView.getContext(), null, articleDetailsView.getContext().getString(R.string.translation_disclaimer)).show();
                return;
            case 6:
                TranslationFragment collectionEditDialog = (TranslationFragment) target;
                // Trimming makes a whitespace-only name count as empty, e.g. "  News " is saved as
                // "News" and "   " is rejected.
                String trim = collectionEditDialog.nameInputLayout.getEditText().getText().toString().trim();
                // On an empty name only the input error is shown; no request is made and the
                // keyboard is left as it is.
                if (TextUtils.isEmpty(trim)) {
                    collectionEditDialog.nameInputLayout.setError(collectionEditDialog.getContext().getString(R.string.error_collection_name_not_empty));
                } else {
                    collectionEditDialog.dismissKeyboard();
                    CompositeDisposable disposables = collectionEditDialog.disposables;
                    CollectionsLoader collectionsLoader = collectionEditDialog.collectionsLoader;
                    Collection collection = collectionEditDialog.collection;
                    boolean isChecked = collectionEditDialog.publicSwitch.isChecked();
                    Single single = null;
                    // A null collection means a new one is being created; otherwise the existing
                    // collection is updated using its id.
                    if (collection == null) {
                        CollectionsCache collectionsCache = collectionsLoader.repository;
                        Service service = collectionsLoader.service;
                        // Fails with NullPointerException if the loader has no repository, before
                        // any network check or request.
                        Objects.requireNonNull(collectionsCache);
                        if (NetworkUtils.isConnected()) {
                            RestRequest request = new RestRequest(service, "collections/");
                            // Body example: name "Recipes" with the public switch on gives
                            // {"name":"Recipes","isPublic":true}.
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("name", trim);
                            jsonObject.addProperty("isPublic", Boolean.valueOf(isChecked));
                            request.body = jsonObject.toString();
                            // POST to collections/ creates the collection; the update branch sends
                            // the same body shape with PUT.
                            single = request.post();
                        } else {
                            // Offline: queue the create action and build the collection locally.
                            Single findActionId = collectionsCache.findActionId(service, new CreateCollectionAction(trim, isChecked));
                            CollectionFactory collectionFactory = new CollectionFactory(trim, isChecked);
                            // The id found for the queued create action is mapped through the
                            // factory, and that result is mapped again through the cache handler.
                            SingleMap mapTask = new SingleMap<>(findActionId, collectionFactory);
                            CallbackHandler callbackHandler = new CallbackHandler(collectionsCache, 1);
                            single = new SingleMap<>(mapTask, callbackHandler);
                        }
                    } else {
                        CollectionsCache collectionsCache2 = collectionsLoader.repository;
                        Service service2 = collectionsLoader.service;
                        Objects.requireNonNull(collectionsCache2);
                        if (NetworkUtils.isConnected()) {
                            // For an id of 42 the path is collections/42/.
                            RestRequest request2 = new RestRequest(service2, String.format("collections/%s/", collection.id));
                            JsonObject jsonObject2 = new JsonObject();
                            jsonObject2.addProperty("name", trim);
                            jsonObject2.addProperty("isPublic", Boolean.valueOf(isChecked));
                            request2.body = jsonObject2.toString();
                            single = request2.put();
                        } else {
                            // Offline: queue the update action, then update the cached collection.
                            UpdateCollectionAction updateCollectionAction = new UpdateCollectionAction(collection.id, trim, isChecked);
                            // With a localId other than -1 the sync task runs as an action when
                            // subscribed. Otherwise the update action goes through findActionId,
                            // and its value is ignored: only completion or error counts.
                            Completable completable = collection.localId.longValue() != -1L ? new CompletableFromAction(new CollectionSyncTask(updateCollectionAction, collection)) : new CompletableFromSingle(collectionsCache2.findActionId(service2, updateCollectionAction));
                            RemoveCollectionCallable removeCollectionCallable = new RemoveCollectionCallable(collectionsCache2, collection, trim, isChecked);
                            SingleFromCallable fromCallable = new SingleFromCallable<>(removeCollectionCallable);
                            // SingleDelayWithCompletable subscribes to the callable only after the
                            // completable completes. The cached collection therefore changes only
                            // after the sync or queueing step succeeds; an error there skips the
                            // callable and fails the Single.
                            single = new SingleDelayWithCompletable<>(fromCallable, completable);
                        }
                    }
                    TaskConsumer taskConsumer = new TaskConsumer(collectionsLoader, 8);
                    // The loader consumer sees the result of whichever of the four branches ran,
                    // before it reaches the dialog's consumers.
                    SingleDoOnSuccess doOnSuccessTask = new SingleDoOnSuccess<>(single, taskConsumer);
                    // Only the downstream consumers move to the main thread; where the request or
                    // cache work runs depends on the upstream Singles.
                    Single observed = doOnSuccessTask.observeOn(AndroidSchedulers.mainThread());
                    PageType pageType = new PageType(collectionEditDialog, 8);
                    SwitchConsumer switchConsumer = new SwitchConsumer(collectionEditDialog, 5);
                    // ConsumerSingleObserver hands the success value to PageType and any error to
                    // SwitchConsumer, both on the main thread.
                    ConsumerSingleObserver consumerObserver = new ConsumerSingleObserver<>(pageType, switchConsumer);
                    observed.subscribe(consumerObserver);
                    // Tracking the observer in the dialog's CompositeDisposable lets disposing it
                    // cancel the pending request or cache work.
                    disposables.add(consumerObserver);
                    return;
                }
                return;
            case 7:
                ((ArticleToolsBlock.ArticleToolsListener) target).onMore(view);
                return;
            default:
                ((OverlayDialog) target).dialog.dismiss();
                return;
        }
    }

    /**
     * Parameters come as (target, type), the reverse of the field order.
     */
    public SwitchClickListener(Object target, int type) {
        this.actionType = type;
        this.target = target;
    }
}
