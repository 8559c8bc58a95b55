/*
 * No-argument callback that reloads the captured hub view model each time it is invoked and
 * returns Unit, so Kotlin-style callers can use it as a plain action.
 */
package app.publications.hub;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ReloadAction extends Lambda implements Function0 {
    public final PublicationsHubViewModel viewModel;

    @Override
    public final Object invoke() {
        viewModel.reload();
        return Unit.INSTANCE;
    }

    public ReloadAction(PublicationsHubViewModel viewModel) {
        super(0);
        this.viewModel = viewModel;
    }
}
