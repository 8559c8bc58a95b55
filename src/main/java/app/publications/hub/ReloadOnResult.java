/*
 * Function1 callback whose only effect is to trigger buildSections on the captured
 * PublicationsHubViewModel whenever a Result is delivered.
 */
package app.publications.hub;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

import app.core.Result;

import kotlin.Unit;

public final class ReloadOnResult extends Lambda implements Function1 {
    public final PublicationsHubViewModel owner;

    @Override
    public final Object invoke(Object value) {
        // A null Result throws; whether the Result is a success or a failure makes no difference
        // to the rebuild.
        Intrinsics.checkNotNullParameter((Result) value, "it");
        this.owner.buildSections();
        return Unit.INSTANCE;
    }

    public ReloadOnResult(PublicationsHubViewModel publicationsHubViewModel) {
        super(1);
        this.owner = publicationsHubViewModel;
    }
}
