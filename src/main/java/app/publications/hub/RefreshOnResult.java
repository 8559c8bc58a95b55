/*
 * Kotlin Function1 callback that takes a Result, discards its content and makes the owning
 * PublicationsHubViewModel rebuild its sections. It returns Unit.
 */
package app.publications.hub;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

import app.core.Result;

import kotlin.Unit;

public final class RefreshOnResult extends Lambda implements Function1 {
    public final PublicationsHubViewModel owner;

    @Override
    public final Object invoke(Object value) {
        // A null argument throws here before any rebuild; a non-null Result is never read.
        Intrinsics.checkNotNullParameter((Result) value, "it");
        this.owner.buildSections();
        return Unit.INSTANCE;
    }

    public RefreshOnResult(PublicationsHubViewModel publicationsHubViewModel) {
        super(1);
        this.owner = publicationsHubViewModel;
    }
}
