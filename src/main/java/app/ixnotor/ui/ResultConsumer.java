/*
 * RxJava Consumer whose behaviour is picked by the kind code fixed at construction; target is the
 * object acted on and obj the emitted value. Kind 0 handles a ServicePresenter failure by logging,
 * hiding progress and toasting a network error; kinds 1 to 5 update other components from a
 * network event, load signal, boolean, query string or network event; any other kind rebuilds the
 * publications hub sections. A target or value of the wrong type for its kind throws
 * ClassCastException when accept runs.
 */
package app.ixnotor.ui;

import android.widget.Toast;

import app.analytics.CompassTracker;
import bookshelf.BookshelfViewModel;
import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.thumbnail.NewspaperDownloadProgress;
import app.di3.AppComponent;
import events.NetworkEvent;
import events.UpdateEvent;
import io.reactivex.functions.Consumer;
import app.publications.hub.PublicationsHubViewModel;
import app.library4.NewspaperIssueViewModel;
import logging.Logger;
import app.more.OemOrderFragment;
import app.payment3.PaymentViewModel;
import kotlin.jvm.internal.Intrinsics;
import signals.LoadSignal;

public final class ResultConsumer implements Consumer {
    public final /* synthetic */ int kind;
    public final /* synthetic */ Object target;

    public /* synthetic */ ResultConsumer(Object obj, int kind) {
        this.kind = kind;
        target = obj;
    }

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 0:
                ServicePresenter servicePresenter = (ServicePresenter) target;
                // ServicePresenter.load uses this kind as its error callback. Unlike ResultHandler
                // kind 0, it shows a fixed network-error text, not the throwable's message.
                Throwable throwable = (Throwable) obj;
                Logger.Forest logger = Logger.INSTANCE;
                logger.error(throwable);
                servicePresenter.view.onHide();
                Toast.makeText(servicePresenter.view.getContext(), AppComponent.getInstance().appContext.getString(R.string.error_network_error), Toast.LENGTH_LONG).show();
                return;
            case 1:
                CompassTracker compassTracker = (CompassTracker) target;
                NetworkEvent event = (NetworkEvent) obj;
                Intrinsics.checkNotNullParameter(compassTracker, "this$0");
                compassTracker.applyService(event.service);
                return;
            case 2:
                BookshelfViewModel viewModel = (BookshelfViewModel) target;
                // The signal's contents are not read; every emission sets isLoading to true.
                LoadSignal result = (LoadSignal) obj;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                viewModel.isLoading.onNext(Boolean.TRUE);
                return;
            case 3:
                NewspaperDownloadProgress progress = (NewspaperDownloadProgress) target;
                // The boolean is ignored; each emission refreshes the captured progress.
                Boolean bool = (Boolean) obj;
                OemOrderFragment.Companion companion = OemOrderFragment.Companion;
                Intrinsics.checkNotNullParameter(progress, "$progress");
                progress.refresh();
                return;
            case 4:
                NewspaperIssueViewModel viewModel2 = (NewspaperIssueViewModel) target;
                String str = (String) obj;
                Intrinsics.checkNotNullParameter(viewModel2, "this$0");
                // Throws if the emitted string is null, so query is never set to null here.
                Intrinsics.checkNotNullExpressionValue(str, "it");
                viewModel2.query = str;
                return;
            case 5:
                PaymentViewModel paymentViewModel = (PaymentViewModel) target;
                NetworkEvent event2 = (NetworkEvent) obj;
                Intrinsics.checkNotNullParameter(paymentViewModel, "this$0");
                // Eligibility is computed from the service state before setService switches to the
                // event's service, so it reflects the previous service.
                paymentViewModel.trialEligibleLiveData.setValue(!paymentViewModel.isServiceEnabled());
                paymentViewModel.setService(event2.service);
                return;
            default:
                PublicationsHubViewModel viewModel4 = (PublicationsHubViewModel) target;
                UpdateEvent event4 = (UpdateEvent) obj;
                Intrinsics.checkNotNullParameter(viewModel4, "this$0");
                // The event's contents are not read; each one triggers a rebuild.
                viewModel4.buildSections();
                return;
        }
    }
}
