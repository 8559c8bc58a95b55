/*
 * Holds two notification flags for one service and saves changes to the server one option at a
 * time. setOption applies the new value for a moment, and loadDigest sends both flags through
 * AccountApi with success and error handlers observed on the main thread. The flags are then
 * restored. The subscriptions are gathered in a CompositeDisposable that onCleared clears, and
 * events are exposed through a channel and the flow built over it.
 */
package app.listeners;

import androidx.lifecycle.ViewModel;

import analytics3.CompositeAnalyticsTracker;
import app.core.ServiceRepository;
import app.service2.AccountApi;
import app.util.ArticleActionCallbacks;
import io.reactivex.disposables.CompositeDisposable;
import com.evsanor.pressreader.android.core.Service;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class DigestViewModel extends ViewModel {

    public final Service service;

    public boolean promoEnabled;

    public boolean newsEnabled;

    public final Channel<kotlin.Pair<DigestOption, Boolean>> events;

    public final Flow<kotlin.Pair<DigestOption, Boolean>> state;

    public final CompositeDisposable disposables;

    public final CompositeAnalyticsTracker analytics;

    public DigestViewModel(ServiceRepository serviceRepository, CompositeAnalyticsTracker compositeAnalyticsTracker) {
        Intrinsics.checkNotNullParameter(serviceRepository, "serviceManager");
        Intrinsics.checkNotNullParameter(compositeAnalyticsTracker, "analyticsTracker");
        this.analytics = compositeAnalyticsTracker;
        this.disposables = new CompositeDisposable();
        // The service is read once here, so every later request targets that same service.
        this.service = serviceRepository.getLatestService();
        // Capacity -1 is kotlinx's CONFLATED value, so an unread pair is replaced by a newer one
        // instead of queuing.
        Channel<kotlin.Pair<DigestOption, Boolean>> eventsAndState = ChannelKt.Channel(-1, kotlinx.coroutines.channels.BufferOverflow.SUSPEND, null);
        this.events = eventsAndState;
        // receiveAsFlow hands each sent pair to only one collector, even when several collect.
        this.state = FlowKt.receiveAsFlow(eventsAndState);
    }

    public final void loadDigest(DigestOption digestOption, boolean additionEnabled) {
        Intrinsics.checkNotNullParameter(digestOption, "option");
        String optionId;
        // NEWS maps to "newsdigest" and PROMO to "promo"; the default branch exists only to
        // complete the exhaustive switch.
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
        // The flags are read as arguments when this call is made, which is what lets setOption
        // restore them right afterwards. The subscription joins disposables so onCleared can drop
        // it.
        ArticleActionCallbacks.addTo(this.disposables, AccountApi.updateNotificationSettings(this.service, this.promoEnabled, this.newsEnabled).observeOn(AndroidSchedulers.mainThread()).subscribe(new OptionApplyTask(this, optionId, additionEnabled, digestOption), new OptionErrorHandler(this, digestOption, additionEnabled)));
    }

    /** Sends both flags with the option's new value; the flag is kept only once saved. */
    public final void setOption(DigestOption digestOption, boolean enabled) {
        // Example: with news false and promo true, setOption(NEWS, true) sends news=true and
        // promo=true, then puts newsEnabled back to false.
        boolean news = newsEnabled;
        boolean promo = promoEnabled;
        if (digestOption == DigestOption.NEWS) {
            newsEnabled = enabled;
        } else {
            promoEnabled = enabled;
        }
        loadDigest(digestOption, enabled);
        newsEnabled = news;
        promoEnabled = promo;
    }

    @Override
    public final void onCleared() {
        // clear disposes any request still in flight, so its callbacks no longer reach this
        // cleared model.
        this.disposables.clear();
    }

    public enum DigestOption {
        NEWS,
        PROMO,
    }
}
