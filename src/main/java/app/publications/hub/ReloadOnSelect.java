package app.publications.hub;

import app.core.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Callback that triggers a full hub reload for every Result passed to it, whatever that Result
 * holds.
 */
public final class ReloadOnSelect extends Lambda implements Function1 {
    public final PublicationsHubViewModel viewModel;

    @Override
    public final Object invoke(Object value) {
        // A non-Result argument fails the cast and a null one fails the check, so neither reaches
        // reload.
        Intrinsics.checkNotNullParameter((Result) value, "it");
        viewModel.reload();
        return Unit.INSTANCE;
    }

    public ReloadOnSelect(PublicationsHubViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }
}
