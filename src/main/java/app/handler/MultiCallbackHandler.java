package app.handler;

import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;

import ads.AdsRepository;
import ads.AdsRequest;

import app.service2.AccountApi;
import app.service2.CdnUrls;

import app.auth.DeviceAuthorizer;

import app.bus.EventBus;

import callbacks.AdsResultConsumer;

import app.catalog3.CatalogCache;

import app.comments2.CommentsDialog;

import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.CatalogUpdater;
import com.evsanor.pressreader.android.oem.Main;
import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.simple.ArticleImages;

import app.di3.AppComponent;

import dialogs.TranslationMenu;

import events.CatalogLoadedEvent;
import events.Item;

import java.util.ArrayList;
import java.util.Objects;

import loader.DocumentLoader;

import app.catalog.CatalogItem;

import app.core.OrderHelper;

import purchases.AccountTask;

import push.PushMessageListener;

import splash.LibraryCatalogTask;
import splash.StartupCompletedAction;
import splash.UserProfileRefreshTask;

import state.AuthState;

import tasks.SubscriptionTask;

import yo.t;
import yo.u_2;

import zp.s;

/**
 * Each callback casts owner to the type it serves, so an instance must only be registered for the
 * interface matching the owner it was built with; any other pairing throws ClassCastException on
 * the first call.
 */
public final class MultiCallbackHandler implements com.google.android.material.tabs.c_2.b_2, f8.c_2,
        ArticleImages.Listener, CommentsDialog.Listener,
        bp.i_2, DocumentLoader.Listener, DeviceAuthorizer.ResultListener, OrderHelper.ResultCallback {
    public final Object owner;

    @Override
    public void onResult(boolean proceed, Service primaryService) {
        Main main = (Main) owner;
        int requestCode = Main.NO_REQUEST_CODE;
        f.l_2 dialog = main.errorDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        Service currentService = main.getServiceManager().getPrimaryService();
        String serviceName = main.generalInfo.serviceName;
        // Switching services restarts content loading, so the startup chain below is never
        // assembled on this path.
        if (currentService != null && !Objects.equals(currentService.getName(), serviceName)) {
            // The primary service differs from the configured one: switch to it and reload
            main.getServiceManager().switchService(currentService.getName(), false);
            // A service that was switched to but has no registered user must sign in before its
            // content makes sense.
            if (!currentService.isRegistered()) {
                main.openSignIn();
            }
            main.reloadContent();
        } else {
            CatalogUpdater catalog = CatalogCache.getOrCreateCatalog(currentService, false);
            ArrayList productParts = new ArrayList<>();
            boolean readingState = main.getUserSettings().isRestoringState();
            boolean trialRestriction = main.getAppConfiguration().trial.restricted;
            // With the openCatalog startup flag set, the catalog step runs even while state is
            // being restored or the trial is restricted.
            if ((!readingState && !trialRestriction) || main.getAppConfiguration().startup.openCatalog) {
                // An empty or still-updating catalog makes startup wait for the next
                // CatalogLoadedEvent instead of opening the default screen now.
                if (catalog != null && (catalog.isCatalogEmpty() || catalog.updating)) {
                    yo.i_2 catalogEvents = EventBus.instance.listen(CatalogLoadedEvent.class);
                    productParts.add(new gp.n_2(new gp.k_2<>(new hp.h_2<>(catalogEvents, null))));
                } else {
                    main.openDefaultScreen();
                }
            }

            // A zero createdTime or a missing profile means the account was never fully loaded, so
            // the profile and account fetches are added to startup.
            if ((currentService != null)
                    && ((currentService.createdTime == 0 || currentService.userInfo == null || currentService.userInfo.profileId == null))) {
                productParts.add(new gp.n_2(new gp.g_2(new UserProfileRefreshTask(main, currentService)).w(up.a_2.c)));
                productParts.add(new gp.n_2(yo.b_2.n(AccountApi.getAccount(currentService).G())));
            }

            productParts.add(new gp.n_2(yo.b_2.n(CdnUrls.load(currentService).G())));

            AdsRepository adsRepository = AppComponent.get().adsRepository;
            u_2 adsLoad;
            // With ads disabled, the ad step completes at once with a fixed value, so the combined
            // startup does not wait on it.
            if (!adsRepository.configuration.ads.enabled) {
                adsLoad = u_2.s(s.a);
            } else {
                Service adsService = adsRepository.serviceManager.getPrimaryService();
                if (adsService == null) {
                    // A missing primary service turns the ad step into an error instead of
                    // building a request with no service.
                    adsLoad = u_2.n(new RuntimeException("No primary service"));
                } else {
                    AdsRequest request = new AdsRequest(adsService, adsRepository);
                    lp.n_2 requestSingle = new lp.n_2<>(request);
                    AdsResultConsumer consumer = new AdsResultConsumer(adsRepository, 0);
                    u_2 loaded = new lp.j_2<>(requestSingle, consumer);
                    t io = up.a_2.c;
                    // The ad request is subscribed and observed on the same io scheduler, keeping
                    // it off the main thread.
                    adsLoad = loaded.u(io).F(io);
                }
            }
            productParts.add(new gp.n_2(new gp.k_2<>(adsLoad)));

            productParts.add(new gp.n_2(new gp.h_2(new LibraryCatalogTask(main, 0))));
            main.handleForceOpenFragment(main.getIntent());
            // Open the article passed in the launch intent, if any
            Uri uri = main.getIntent().getData();
            if (uri != null) {
                String articleId = uri.getQueryParameter("article_id");
                // The intent is cleared only once an article id is found, so a later pass through
                // here does not open the same article again.
                if (articleId != null) {
                    productParts.add(main.loadArticle(articleId));
                    main.setIntent(null);
                }
            }

            ap.a_2 disposables = main.disposables;
            // All collected steps are merged and delivered on the scheduler from zo.a_2, so
            // StartupCompletedAction runs after every part has finished.
            yo.b_2 startup = new gp.n_2(new gp.b_2(productParts).p(zo.a_2.a()));
            fp.f_2 observer = new fp.f_2(new StartupCompletedAction(main, 0));
            startup.a(observer);
            // The observer joins main.disposables, so disposing that set cancels a startup that is
            // still pending.
            disposables.b(observer);
        }
    }

    @Override
    public void c(f8.g_2 task) {
        PushMessageListener service = (PushMessageListener) owner;
        if (task.q()) {
            CharSequence token = (CharSequence) task.m();
            // Only a non-empty token reaches onTokenReceived; an empty or failed result is
            // dropped.
            if (token != null && token.length() != 0) {
                Object result = task.m();
                service.onTokenReceived((String) result);
            }
        }
    }

    public void onBillingSetup(r3.f_2 billingResult) {
            BillingService billingService = (BillingService) owner;
            // Response codes 0 and 7 both lead to the account and subscription refresh; every
            // other code does nothing.
            if (billingResult.a == 0
                    || billingResult.a == 7) {
                new kp.c_2<>(new AccountTask(billingService)).t(up.a_2.c).p(new SubscriptionTask(billingService, 3));
            }
    }

    @Override
    public boolean g(Object obj) {
        AuthState authState = (AuthState) owner;
        Item it = (Item) obj;
        // The match uses Objects.equals, so a null item state matches only a null required state.
        return Objects.equals(it.state, authState.requiredState);
    }

    @Override
    public void setLoading(boolean z) {
        ArticleDetailsView view = (ArticleDetailsView) owner;
        ColorDrawable colorDrawable = ArticleDetailsView.PLACEHOLDER_DRAWABLE;
        Objects.requireNonNull(view);
        // Only a true argument changes the view, hiding the progress view and showing the content;
        // false does nothing here.
        if (z) {
            view.progressView.setVisibility(View.GONE);
            view.showContent(true);
        }
    }

    @Override
    public void onClick(int id) {
        NewspaperView newspaperView = (NewspaperView) owner;
        newspaperView.dismissDialog(newspaperView.actionDialog);
        new TranslationMenu(newspaperView).show();
    }

    public MultiCallbackHandler(Object owner) {
        this.owner = owner;
    }

    @Override
    public void bindItem(CatalogItem article) {
        ArticleDetailsView view = (ArticleDetailsView) owner;
        ColorDrawable drawable = ArticleDetailsView.PLACEHOLDER_DRAWABLE;
        view.showItem(article);
    }
}
