/*
 * Kotlin callback that forwards a loaded newspapers Result to the view model that was given at
 * construction.
 */
package app.hub;

import app.core.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RefreshCallback extends Lambda implements Function1 {
    public final PublicationsHubViewModel viewModel;

    @Override
    public final Object invoke(Object input) {
        Result result = (Result) input;
        Intrinsics.checkNotNullParameter(result, "it");
        // The result must be non-null; the view model handles it, and Unit is returned to satisfy
        // Function1.
        this.viewModel.onNewspapersLoaded(result);
        return Unit.INSTANCE;
    }

    public RefreshCallback(PublicationsHubViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }
}
