/*
 * An Rx error consumer for a bundles fetch: it compares the loader's current bundlesState with the
 * Result captured when the fetch began.
 */
package app.bundles;

import app.core.Result;
import app.util.ErrorStates;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

/**
 * Error side of a bundles fetch: kind 0 posts the error to the loader's bundles state, but only
 * while that state still holds the value the fetch started from.
 */
public final class ResourceErrorConsumer implements Consumer {
    public final Result currentResource;
    public final BundleLoader bundleLoader;
    public final int kind;

    public ResourceErrorConsumer(Result currentResource, BundleLoader bundleLoader, int kind) {
        this.currentResource = currentResource;
        this.bundleLoader = bundleLoader;
        this.kind = kind;
    }

    @Override
    public final void accept(Object obj) {
        Throwable error = (Throwable) obj;
        // A null error throws NullPointerException here, before any state changes.
        Intrinsics.checkNotNullParameter(error, "it");
        // The comparison uses equals. If another emission has replaced the state in the meantime,
        // this error is stale and is dropped, leaving loading and the state untouched.
        if (Intrinsics.areEqual(this.bundleLoader.bundlesState.getValue(), this.currentResource)) {
            this.bundleLoader.loading = false;
            // ErrorStates.toErrorResult builds the error Result from the throwable and the
            // loader's context.
            this.bundleLoader.bundlesState.onNext(ErrorStates.toErrorResult(error, this.bundleLoader.context));
        }
    }
}
