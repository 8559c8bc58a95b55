/*
 * Dispatches many unrelated callbacks, each of which casts the single owner field to the type it
 * expects, so the owner must match the callback in use. The largest path, after device
 * authorization, either switches to a different primary service and reloads, or builds a list of
 * startup completables. These cover waiting for the catalog, refreshing the profile, CDN URLs,
 * ads, the library catalog and an article from the launch intent. Every part is made to swallow
 * errors, the list is run in order, and StartupCompletedAction runs on the main thread. The
 * subscription is held in the owner's disposables. The other callbacks forward push tokens, start
 * the account query after billing setup, filter items by auth state and drive article, newspaper
 * and tab views.
 */
package app.handler;

import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;

import ads.AdsRepository;
import ads.FilterFragment;

import app.service2.AccountApi;
import app.service2.CdnUrls;

import app.auth.DeviceAuthorizer;

import app.bus.EventBus;

import app.service2.TaskCallback;

import app.catalog3.CatalogCache;

import app.comments2.CommentsDialog;

import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.CatalogUpdater;
import com.evsanor.pressreader.android.oem.Main;
import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.simple.ArticleImages;

import app.di3.AppComponent;

import app.translation.TranslationDialog;

import events.CatalogLoadedEvent;
import events.Item;

import java.util.ArrayList;
import java.util.Objects;

import menu.DocumentLoader;

import app.catalog.CatalogItem;

import app.core.OrderHelper;

import purchases.AccountTask;

import sj.PushMessageListener;

import splash.LibraryCatalogTask;
import splash.StartupCompletedAction;
import splash.UserProfileRefreshTask;

import state.AuthState;

import tasks.SubscriptionTask;

import io.reactivex.Scheduler;
import io.reactivex.Single;

import kotlin.collections.EmptyList;

public final class MultiCallbackHandler implements com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy, com.google.android.gms.tasks.OnCompleteListener,
        ArticleImages.Listener, CommentsDialog.Listener,
        io.reactivex.functions.Predicate, DocumentLoader.Listener, DeviceAuthorizer.ResultListener, OrderHelper.ResultCallback {
    public final Object owner;

    @Override
    public void onResult(boolean proceed, Service primaryService) {
        Main main = (Main) owner;
        int requestCode = Main.NO_REQUEST_CODE;
        // Any error dialog still showing is closed before startup continues.
        androidx.appcompat.app.AlertDialog dialog = main.errorDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        Service currentService = main.getServiceManager().getPrimaryService();
        String serviceName = main.generalInfo.serviceName;
        if (currentService != null && !Objects.equals(currentService.getName(), serviceName)) {
            // The primary service differs from the configured one: switch to it and reload
            main.getServiceManager().switchService(currentService.getName(), false);
            // An unregistered service is sent to sign-in before the content reloads.
            if (!currentService.isRegistered()) {
                main.openSignIn();
            }
            main.reloadContent();
        } else {
            CatalogUpdater catalog = CatalogCache.getOrCreateCatalog(currentService, false);
            ArrayList productParts = new ArrayList<>();
            boolean readingState = main.getUserSettings().isRestoringState();
            boolean trialRestriction = main.getAppConfiguration().trial.restricted;
            // The catalog opens unless state is being restored or the trial is restricted, and
            // startup.openCatalog overrides both. E.g. restoring=true, restricted=false,
            // openCatalog=false skips this block.
            if ((!readingState && !trialRestriction) || main.getAppConfiguration().startup.openCatalog) {
                // An empty or updating catalog isn't opened yet. Instead the chain waits for the
                // first UpdateEvent (element 0), and any error, including an ended stream, is
                // swallowed.
                if (catalog != null && (catalog.isCatalogEmpty() || catalog.updating)) {
                    io.reactivex.Flowable catalogEvents = EventBus.instance.listen(events.UpdateEvent.class);
                    productParts.add(new io.reactivex.internal.operators.completable.CompletableOnErrorComplete(new io.reactivex.internal.operators.completable.CompletableFromSingle<>(new io.reactivex.internal.operators.flowable.FlowableElementAtSingle<>(catalogEvents, 0L, null)), io.reactivex.internal.functions.Functions.alwaysTrue()));
                } else {
                    main.openDefaultScreen();
                }
            }

            // The profile is refreshed when the service has no creation time or no profile id. The
            // refresh runs on the io scheduler and is followed by a user info fetch.
            if ((currentService != null)
                    && ((currentService.createdTime == 0 || currentService.userInfo == null || currentService.userInfo.profileId == null))) {
                productParts.add(new io.reactivex.internal.operators.completable.CompletableOnErrorComplete(new io.reactivex.internal.operators.completable.CompletableFromAction(new UserProfileRefreshTask(main, currentService)).subscribeOn(io.reactivex.schedulers.Schedulers.io()), io.reactivex.internal.functions.Functions.alwaysTrue()));
                productParts.add(new io.reactivex.internal.operators.completable.CompletableOnErrorComplete(io.reactivex.Completable.fromObservable(AccountApi.getUserInfo(currentService).toObservable()), io.reactivex.internal.functions.Functions.alwaysTrue()));
            }

            // CDN URLs are loaded on every startup pass, whatever the profile state.
            productParts.add(new io.reactivex.internal.operators.completable.CompletableOnErrorComplete(io.reactivex.Completable.fromObservable(CdnUrls.load(currentService).toObservable()), io.reactivex.internal.functions.Functions.alwaysTrue()));

            AdsRepository adsRepository = AppComponent.get().adsRepository;
            Single adsLoad;
            // Disabled ads resolve to an empty list. A missing primary service gives an error that
            // the wrapper below turns into completion, so startup still goes on.
            if (!adsRepository.getAppConfig().ads.enabled) {
                adsLoad = Single.just(EmptyList.INSTANCE);
            } else {
                Service adsService = adsRepository.getServiceManager().getPrimaryService();
                if (adsService == null) {
                    adsLoad = Single.error(new RuntimeException("No primary service"));
                } else {
                    FilterFragment request = new FilterFragment(adsRepository, 0);
                    io.reactivex.internal.operators.single.SingleFromCallable requestSingle = new io.reactivex.internal.operators.single.SingleFromCallable<>(request);
                    TaskCallback consumer = new TaskCallback(adsRepository, 0);
                    Single loaded = new io.reactivex.internal.operators.single.SingleDoOnSuccess<>(requestSingle, consumer);
                    Scheduler ioScheduler = io.reactivex.schedulers.Schedulers.io();
                    // Both the request and its downstream work stay on the io scheduler.
                    adsLoad = loaded.observeOn(ioScheduler).subscribeOn(ioScheduler);
                }
            }
            productParts.add(new io.reactivex.internal.operators.completable.CompletableOnErrorComplete(new io.reactivex.internal.operators.completable.CompletableFromSingle<>(adsLoad), io.reactivex.internal.functions.Functions.alwaysTrue()));

            productParts.add(new io.reactivex.internal.operators.completable.CompletableOnErrorComplete(new io.reactivex.internal.operators.completable.CompletableFromCallable(new LibraryCatalogTask(main, 0)), io.reactivex.internal.functions.Functions.alwaysTrue()));
            // A forced fragment from the intent is handled before the article link is read.
            main.handleForceOpenFragment(main.getIntent());
            // Open the article passed in the launch intent, if any
            Uri uri = main.getIntent() != null ? main.getIntent().getData() : null;
            if (uri != null) {
                String articleId = uri.getQueryParameter("article_id");
                if (articleId != null) {
                    productParts.add(main.loadArticle(articleId));
                    // Clearing the intent means that, once getIntent() returns null, a later pass
                    // skips this article block.
                    main.setIntent(null);
                }
            }

            // CompletableConcatIterable subscribes to each part only after the previous one
            // completes, so parts run in list order: catalog wait, profile, user info, CDN, ads,
            // library catalog, article.
            io.reactivex.disposables.CompositeDisposable disposables = main.disposables;
            // All collected steps are merged and delivered on the scheduler from AndroidSchedulers.mainThread(), so
            // StartupCompletedAction runs after every part has finished.
            io.reactivex.Completable startup = new io.reactivex.internal.operators.completable.CompletableOnErrorComplete(new io.reactivex.internal.operators.completable.CompletableConcatIterable(productParts).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()), io.reactivex.internal.functions.Functions.alwaysTrue());
            // Because the outer wrapper swallows errors, StartupCompletedAction runs whenever the
            // chain ends, unless it is disposed first.
            io.reactivex.internal.observers.CallbackCompletableObserver observer = new io.reactivex.internal.observers.CallbackCompletableObserver(new StartupCompletedAction(main, 0));
            startup.subscribe(observer);
            // Adding the observer to main's disposables lets clearing them cancel any part still
            // running.
            disposables.add(observer);
        }
    }

    @Override
    public void onComplete(com.google.android.gms.tasks.Task task) {
        PushMessageListener service = (PushMessageListener) owner;
        // A token is forwarded only from a successful task with a non-empty result, and that
        // result must be a String.
        if (task.isSuccessful()) {
            CharSequence token = (CharSequence) task.getResult();
            if (token != null && token.length() != 0) {
                Object result = task.getResult();
                service.onNewToken((String) result);
            }
        }
    }

    public void onBillingSetup(com.android.billingclient.api.BillingResult billingResult) {
            BillingService billingService = (BillingService) owner;
            // Only response codes 0 and 7 start the account query on the io scheduler. Any other
            // code does nothing here.
            if (billingResult.getResponseCode() == 0
                    || billingResult.getResponseCode() == 7) {
                new io.reactivex.internal.operators.observable.ObservableCreate<>(new AccountTask(billingService)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new SubscriptionTask(billingService, 3));
            }
    }

    @Override
    public boolean test(Object obj) {
        AuthState authState = (AuthState) owner;
        Item it = (Item) obj;
        // Objects.equals keeps the test null-safe, so two null states also count as a match.
        return Objects.equals(it.state, authState.requiredState);
    }

    @Override
    public void onResult(boolean z) {
        ArticleDetailsView view = (ArticleDetailsView) owner;
        ColorDrawable colorDrawable = ArticleDetailsView.IMAGE_TINT;
        Objects.requireNonNull(view);
        // Only a true result hides the progress view and reloads the article. False leaves the
        // progress showing.
        if (z) {
            view.progress.setVisibility(View.GONE);
            view.loadArticle(true);
        }
    }

    @Override
    public void onDocumentChanged(int id) {
        NewspaperView newspaperView = (NewspaperView) owner;
        // The action dialog is dismissed before the translation dialog opens over the view.
        newspaperView.dismissDialog(newspaperView.actionDialog);
        new TranslationDialog(newspaperView).show();
    }

    @Override
    public void onConfigureTab(com.google.android.material.tabs.TabLayout.Tab tab, int position) {
        // The search results pager: each tab is titled after the section at its position.
        new pager.TabTitleStrategy((app.hub2.SearchPagerAdapter) owner).onConfigureTab(tab, position);
    }

    public MultiCallbackHandler(Object owner) {
        this.owner = owner;
    }

    @Override
    public void bindItem(CatalogItem article) {
        ArticleDetailsView view = (ArticleDetailsView) owner;
        ColorDrawable drawable = ArticleDetailsView.IMAGE_TINT;
        // The tapped catalog item opens in the details view's gallery.
        view.showGallery(article);
    }
}
