/*
 * Kotlin callback that forwards a per-cid newspapers Result, together with the service and string
 * pair captured at construction, to the view model.
 */
package app.hub;

import com.evsanor.pressreader.android.core.Service;

import app.core.Result;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ServiceLoadCallback extends Lambda implements Function1 {
    public final PublicationsHubViewModel viewModel;
    public final Pair<Service, String> serviceNameMapper;

    @Override
    public final Object invoke(Object input) {
        Result result = (Result) input;
        Intrinsics.checkNotNullParameter(result, "it");
        // The same pair goes along on every call, so one instance serves one service; a null
        // result throws at the check above instead of reaching the view model.
        viewModel.onCidNewspapersLoaded(result, serviceNameMapper);
        return Unit.INSTANCE;
    }

    public ServiceLoadCallback(PublicationsHubViewModel viewModel, Pair<Service, String> serviceNameMapper) {
        super(1);
        this.viewModel = viewModel;
        this.serviceNameMapper = serviceNameMapper;
    }
}
