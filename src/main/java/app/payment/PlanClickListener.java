/*
 * Click handler for one offer. It records the offer as the fragment's selection and works out
 * whether the user is registered with the issue's service. An unregistered user is sent to
 * registration while the fragment watches network events. A registered user choosing a promo offer
 * starts a fresh trial.
 */
package app.payment;

import android.os.Bundle;
import android.view.View;

import io.reactivex.disposables.CompositeDisposable;

import app.ui.DispatchingConsumer;
import app.core.ServiceRepository;
import app.di3.AppComponent;
import app.bus.EventBus;
import events.NetworkEvent;
import app.pricing.Offer;
import app.registration.DispatchingListener;
import app.trial.TrialPresenter;

import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.Service;

import kotlin.jvm.internal.Intrinsics;

public final class PlanClickListener implements View.OnClickListener {
    public final PaymentOptionsFragment this$0;
    public final Offer $plan;

    public PlanClickListener(PaymentOptionsFragment fragment, Offer offer) {
        this.this$0 = fragment;
        this.$plan = offer;
    }

    @Override
    public final void onClick(View v) {
        Service service;
        PaymentOptionsFragment fragment = this.this$0;
        Offer plan = this.$plan;
        int $i$f$inject = PaymentOptionsFragment.DEFAULT_STATE;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(plan, "$plan");
        // The selection is stored before any check, so it stays set while the user registers.
        fragment.selectedProduct = plan;
        ServiceRepository search = AppComponent.getInstance().getSearch();
        boolean z = false;
        GetIssuesResponse getIssuesResponse = fragment.issuesResponse;
        String serviceName = null;
        if (getIssuesResponse != null) {
            Service service2 = getIssuesResponse.service;
            if (service2 != null) {
                serviceName = service2.getName();
            }
        }
        // Looks up the repository's record of the service by name. If that lookup returns null,
        // the response's own service is used. With no response or service at all, the user counts
        // as not registered.
        Service service3 = search.getService(serviceName);
        if (service3 == null) {
            GetIssuesResponse getIssuesResponse2 = fragment.issuesResponse;
            if (getIssuesResponse2 != null && (service = getIssuesResponse2.service) != null) {
                z = service.isRegisteredUser();
            }
        } else {
            z = service3.isRegisteredUser();
        }
        boolean isSignedIn = z;
        if (!isSignedIn) {
            Bundle bundle = new Bundle();
            // The bundle flags a return to payment and carries the current issuesResponse.
            // Registration is shown with request code 2002.
            bundle.putBoolean("return_to_payment", true);
            bundle.putParcelable("get_issues_result", fragment.issuesResponse);
            AppComponent.getInstance().getSettingsStore().showRegistration(fragment.getDialogRouter(), bundle, 2002);
            CompositeDisposable compositeDisposable = fragment.disposables.disposables;
            io.reactivex.Flowable observe = EventBus.instance.observe(NetworkEvent.class);
            DispatchingListener dispatchingListener = new DispatchingListener(fragment, 1);
            // Subscribes to NetworkEvent posts, filtered by DispatchingListener and handled by
            // DispatchingConsumer. The subscription sits in the fragment's disposables, and each
            // unregistered click adds another one.
            compositeDisposable.add(new io.reactivex.internal.operators.flowable.FlowableFilter<>(observe, dispatchingListener).subscribe(new DispatchingConsumer(fragment, 7)));
        }
        if (isSignedIn) {
            Offer product = fragment.selectedProduct;
            // Only promo offers start a trial here; a registered user choosing another offer gets
            // no further step in this handler.
            if (product != null && product.isPromo()) {
                TrialPresenter trialPresenter = fragment.trialPresenter;
                if (trialPresenter != null) {
                    // The old trial is disposed and cleared before a new one starts, so the
                    // fragment holds at most one.
                    trialPresenter.dispose();
                    fragment.trialPresenter = null;
                }
                TrialPresenter trialPresenter2 = new TrialPresenter(fragment.getActivity());
                trialPresenter2.startTrial();
                fragment.trialPresenter = trialPresenter2;
            }
        }
    }
}
