/*
 * Kotlin Function1 wrapper whose invoke returns Unit, letting the owner's handler be passed where
 * a one-argument function is expected.
 */
package app.publications.hub;

import app.core.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * One-argument callback that passes each latest issues result to the owner's onLatestIssuesLoaded.
 */
public final class ResultConsumer extends Lambda implements Function1 {
    public final PublicationViewModel owner;

    @Override
    public final Object invoke(Object p1) {
        // The cast throws ClassCastException if anything other than a Result is passed in.
        Result result = (Result) p1;
        this.owner.onLatestIssuesLoaded(result);
        return Unit.INSTANCE;
    }

    public ResultConsumer(PublicationViewModel owner) {
        super(1);
        this.owner = owner;
    }
}
