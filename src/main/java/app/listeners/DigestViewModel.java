package app.listeners;

import androidx.lifecycle.ViewModel;

import analytics3.CompositeAnalyticsTracker;
import app.core.ServiceRepository;
import app.service2.AccountApi;
import app.util.ArticleActionCallbacks;
import app.util.FlowExtensions;
import ap.CompositeDisposable;
import com.evsanor.pressreader.android.core.Service;
import ct.EventFlow;
import ct.EventFlowBase;
import dt.StateFlowBase;
import k9.ViewExtensions;
import kotlin.NoWhenBranchMatchedException;
import lq.Intrinsics;
import zo.RxSchedulers;

/**
 * Holds digest notification state. The flags are sent together with every load, so both must be
 * set before loadDigest is called.
 */
public final class DigestViewModel extends ViewModel {

    public final Service service;

    public boolean promoEnabled;

    public boolean newsEnabled;

    public final EventFlow events;

    public final StateFlowBase state;

    public final CompositeDisposable disposables;

    public final CompositeAnalyticsTracker analytics;

    public DigestViewModel(ServiceRepository serviceRepository, CompositeAnalyticsTracker compositeAnalyticsTracker) {
        Intrinsics.f(serviceRepository, "serviceManager");
        Intrinsics.f(compositeAnalyticsTracker, "analyticsTracker");
        this.analytics = compositeAnalyticsTracker;
        this.disposables = new CompositeDisposable();
        this.service = serviceRepository.getLatestService();
        // One shared flow serves both as the event stream and, once wrapped, as the state flow.
        // Events and state therefore come from the same source.
        EventFlowBase eventsAndState = ViewExtensions.createSharedFlow(-1, null, 6);
        this.events = (EventFlow) eventsAndState;
        this.state = (StateFlowBase) FlowExtensions.toStateFlow(eventsAndState);
    }

    /**
     * Maps the option to a server id, either "newsdigest" or "promo". Any new enum value has to be
     * added here, or the call throws.
     */
    public final void loadDigest(DigestOption digestOption, boolean additionEnabled) {
        Intrinsics.f(digestOption, "option");
        String optionId;
        switch (digestOption) {
            case NEWS: {
                optionId = "newsdigest";
                break;
            }
            case PROMO: {
                optionId = "promo";
                break;
            }
            default:
                throw new NoWhenBranchMatchedException();
        }
        // Both callbacks run on the main thread. The subscription is added to disposables so that
        // onCleared cancels it.
        ArticleActionCallbacks.addTo(this.disposables, AccountApi.updateNotificationSettings(this.service, this.promoEnabled, this.newsEnabled).p(RxSchedulers.mainThread()).u(new OptionApplyTask(this, optionId, additionEnabled, digestOption), new OptionErrorHandler(this, digestOption, additionEnabled)));
    }

    @Override
    public final void onCleared() {
        // Cancels pending settings requests once the view model is no longer used.
        this.disposables.d();
    }

    public enum DigestOption {
        NEWS,
        PROMO,
    }
}
