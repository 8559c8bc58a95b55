/*
 * Runs after a successful delete in SubscriptionViewModel.cancelSubscription, on the main thread.
 * It rebuilds the subscription list without the cancelled entry and turns off the loading flag.
 */
package app.subscriptions;

import androidx.lifecycle.MutableLiveData;

import app.ixnotor.model.IxnoTorSubscription;

import app.core.Result;

import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class RemoveSubscriptionRunnable implements Action {

    public final SubscriptionViewModel viewModel;

    public final IxnoTorSubscription subscription;

    @Override
    public final void run() {
        SubscriptionViewModel subscriptionViewModel = this.viewModel;
        IxnoTorSubscription ixnoTorSubscription = this.subscription;
        Intrinsics.checkNotNullParameter(subscriptionViewModel, "this$0");
        Intrinsics.checkNotNullParameter(ixnoTorSubscription, "$subscription");
        Result<List<IxnoTorSubscription>> d10 = subscriptionViewModel.subscriptions.getValue();
        ArrayList arrayList = null;
        List f02 = d10 == null ? null : d10.getData();
        if (f02 != null) {
            arrayList = new ArrayList();
            for (Object obj : f02) {
                // Drops every entry whose subscriptionId matches the cancelled one and keeps the
                // rest in their original order.
                if (((IxnoTorSubscription) obj).subscriptionId != ixnoTorSubscription.subscriptionId) {
                    arrayList.add(obj);
                }
            }
        }
        MutableLiveData mutableLiveData2 = subscriptionViewModel.subscriptions;
        Result d11 = (Result) mutableLiveData2.getValue();
        // The filtered list is passed through the current Result's map, so the Result's wrapper is
        // reused. If there is no current value, the list stays null, and if the Result has no
        // data, map receives null.
        mutableLiveData2.setValue(d11 != null ? d11.map(arrayList) : null);
        // The spinner is cleared last, after the list has been updated.
        subscriptionViewModel.loading.setValue(Boolean.FALSE);
    }

    public RemoveSubscriptionRunnable(SubscriptionViewModel subscriptionViewModel, IxnoTorSubscription ixnoTorSubscription) {
        this.viewModel = subscriptionViewModel;
        this.subscription = ixnoTorSubscription;
    }
}
