/*
 * LiveData observer with two behaviours chosen by tag, plus three captured values whose meaning
 * depends on it. Tag 0 is one side of a two-source merge: it recomputes the MediatorLiveData from
 * the new value and the other source's current value, mirroring MergeObserver. Any other tag
 * watches the selected Service for a publication. On a change it remembers the service, stores its
 * id as a per-cid preference and has the PublicationViewModel reload.
 */
package app.livedata;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.di3.AppComponent;

import app.publications.hub.PublicationViewModel;

import app.service.StringUtils;

import com.evsanor.pressreader.android.core.Service;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

// Shared observer; the tag selects which captured values and behaviour apply.
public final class TaggedObserver implements Observer {
    public final int tag;
    public final Object first;
    public final Object second;
    public final Object third;

    @Override
    public final void onChanged(Object obj) {
        switch (tag) {
            case 0: {
                MutableLiveData result = (MediatorLiveData) first;
                Function2 merger = (Function2) second;
                LiveData liveData = (LiveData) third;
                Intrinsics.checkNotNullParameter(result, "$result");
                Intrinsics.checkNotNullParameter(merger, "$merger");
                Intrinsics.checkNotNullParameter(liveData, "$liveData");
                // Argument order is (this source's value, other source's current value); the other
                // value is null until that source has emitted.
                result.setValue(merger.invoke(obj, liveData.getValue()));
                return;
            }
            default: {
                Ref.ObjectRef lastSelectedService = (Ref.ObjectRef) first;
                String cid = (String) second;
                PublicationViewModel viewModel = (PublicationViewModel) third;
                Service service = (Service) obj;
                Intrinsics.checkNotNullParameter(lastSelectedService, "$lastSelectedService");
                Intrinsics.checkNotNullParameter(cid, "$cid");
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                // Re-emitting the same service, by equals, does nothing, so the preference write
                // and the three reloads happen only on a real switch.
                if (!Intrinsics.areEqual(service, lastSelectedService.element)) {
                    lastSelectedService.element = service;
                    // The key joins the prefix with the cid, so each publication keeps its own
                    // preferred service; apply writes to disk in the background.
                    AppComponent.getInstance().getUser().preferences.edit().putLong(StringUtils.buildKey("Order-PreferService-", cid), service.serviceId).apply();
                    viewModel.loadPublication(cid);
                    viewModel.refreshSubscriptionStatus();
                    viewModel.updateDownloadState();
                }
                return;
            }
        }
    }

    public TaggedObserver(Object first, Object second, Object third, int tag) {
        this.tag = tag;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
