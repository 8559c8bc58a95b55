/*
 * Bundles callbacks for several interfaces into one class, keyed by a target object and a kind.
 * accept and test switch on kind and cast the target to the type each branch expects. onEvent
 * always treats the target as an EventQueue, and onDismiss always treats it as an
 * AuthorizationFragment, whatever the kind. The same kind number picks different work in accept
 * and in test.
 */
package app.ui;

import android.app.Dialog;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.books.model.BookPagedResult;
import com.evsanor.pressreader.android.core.catalog.books.model.PagedResultMetadata;

import java.util.ArrayList;
import java.util.List;

import app.analytics.BrazeEventTracker;
import app.auth3.PianoLoginFragment;
import app.books.DefaultBooksRepository;
import app.books.ExternalSystemsManager;
import app.catalog.Article;
import app.catalog5.NewspaperFilterCache;
import app.consent.ConsentViewModel;
import app.core.DialogBase;
import app.core.Result;
import app.core.ServiceReachability;
import events.Event;
import app.eventbus.EventListener;
import app.eventbus.PendingEventListener;
import app.eventproxy.EventQueue;
import app.events.AccountEvent;
import app.events.ArticleEvent;
import events.NetworkEvent;
import app.events.ServiceEvent;
import app.flow.IssueFlowPresenter;
import app.homefeed.AnalyticsEvent;
import app.homefeed.HomeFeedPresenter;
import app.hub.PublicationsHubViewModel;
import app.listeners.AuthorizationFragment;
import app.translation.TranslationPresenter;
import app.trial.TrialPresenter;

public final class ResultConsumer implements io.reactivex.functions.Consumer, EventListener, DialogBase.DismissCallback, io.reactivex.functions.Predicate {
    // Selects which of the grouped callback bodies runs.
    public final int kind;

    /**
     * It must have the type that the called method and kind cast it to; a mismatch throws
     * ClassCastException.
     */
    public final Object target;

    public ResultConsumer(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onEvent(Event event) {
        EventQueue eventQueue = (EventQueue) this.target;
        // Runs under the queue's own lock, so the pending list and the listener are read and
        // updated together. A pending listener gets the event both queued and delivered.
        synchronized (eventQueue) {
            if (eventQueue.listener instanceof PendingEventListener) {
                eventQueue.pending.add(event);
            }
            eventQueue.listener.onEvent(event);
        }
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 4: {
                ExternalSystemsManager manager = (ExternalSystemsManager) this.target;
                NetworkEvent it = (NetworkEvent) obj;
                // Only network events for an active service pass, and only while the manager has
                // no account yet.
                return it.service.active && !manager.hasAccount;
            }
            default: {
                Article article = (Article) this.target;
                ArticleEvent event = (ArticleEvent) obj;
                // The check compares by identity, so only events carrying this exact Article
                // instance pass; equal copies do not.
                return event.article == article;
            }
        }
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0: {
                AccountDetailsFragment accountDetailsFragment = (AccountDetailsFragment) this.target;
                // Stores the emitted list as the fragment's products before redrawing the sections
                // that use it.
                accountDetailsFragment.products = (List) obj;
                accountDetailsFragment.refreshSections();
                return;
            }
            case 1: {
                BrazeEventTracker tracker = (BrazeEventTracker) this.target;
                AccountEvent event = (AccountEvent) obj;
                tracker.syncUser(event.service);
                return;
            }
            case 2: {
                TrialPresenter trialPresenter = (TrialPresenter) this.target;
                ServiceEvent event = (ServiceEvent) obj;
                Service service = event.service;
                // Eligibility is reloaded only for an active service with a registered user. A
                // null service is ignored.
                if (service != null && service.active && service.isRegisteredUser()) {
                    trialPresenter.loadEligibility(true);
                }
                return;
            }
            case 3: {
                ServiceReachability reachability = (ServiceReachability) this.target;
                // only notify while someone is subscribed
                if (reachability.changes.hasObservers()) {
                    ServiceReachability.notifyChanged(reachability);
                }
                return;
            }
            case 4: {
                DefaultBooksRepository repository = (DefaultBooksRepository) this.target;
                BookPagedResult response = (BookPagedResult) obj;
                PagedResultMetadata pagedResultMetadata = response.metadata;
                Integer total;
                int intValue;
                // A missing metadata block or a missing total counts as 0. Availability is true
                // only for a positive total: 12 gives true, while 0 or null gives false.
                if (pagedResultMetadata != null && (total = pagedResultMetadata.total) != null) {
                    intValue = total;
                } else {
                    intValue = 0;
                }
                Boolean available = intValue > 0;
                repository.setAvailabilityState(new Result.Success<>(available, false));
                return;
            }
            case 5: {
                HomeFeedPresenter presenter = (HomeFeedPresenter) this.target;
                // The emitted value is ignored; each emission records a token request action.
                presenter.setAction(AnalyticsEvent.TokenRequestedEvent.INSTANCE);
                return;
            }
            case 6: {
                PianoLoginFragment fragment = (PianoLoginFragment) this.target;
                Dialog progressDialog = fragment.progressDialog;
                // Closes the fragment's stored progress dialog; the emitted value is not used.
                progressDialog.dismiss();
                return;
            }
            case 7: {
                PublicationsHubViewModel viewModel = (PublicationsHubViewModel) this.target;
                // Each emission triggers a refresh unless the hub is already in the Opened state.
                if (viewModel.state != PublicationsHubViewModel.LoadState.Opened) {
                    viewModel.refresh();
                }
                return;
            }
            case 8: {
                NewspaperFilterCache filterCache = (NewspaperFilterCache) this.target;
                filterCache.removeUnavailableServices();
                return;
            }
            case 9: {
                IssueFlowPresenter presenter = (IssueFlowPresenter) this.target;
                List radioArticles = (List) obj;
                ArrayList flowItems = presenter.flowItems;
                // Appends the emitted articles to the presenter's existing flow items without
                // clearing them first.
                flowItems.addAll(radioArticles);
                return;
            }
            case 10:
                ((TranslationPresenter) this.target).onError((Throwable) obj);
                return;
            default: {
                ConsentViewModel consentViewModel = (ConsentViewModel) this.target;
                Boolean it = (Boolean) obj;
                // A null value is skipped. Otherwise the value itself is unused, and consentState
                // is recomputed from isConsentRequired().
                if (it != null) {
                    consentViewModel.consentState.setValue(consentViewModel.isConsentRequired());
                }
                return;
            }
        }
    }

    @Override
    public final void onDismiss() {
        AuthorizationFragment fragment = (AuthorizationFragment) this.target;
        // When the dialog is dismissed, the fragment finishes with 0 and false.
        fragment.finishWithResult(0, false);
    }
}
