/*
 * Provides one shared Kotlin one-argument function that returns Unit. OnboardingStatusController
 * starts with it as its completion callback and restores it on reset.
 */
package app.onboarding2;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

// Default completion callback: ignores the flag it receives
public final class NoOpBooleanCallback extends Lambda implements Function1 {
    public static final NoOpBooleanCallback INSTANCE = new NoOpBooleanCallback();

    public NoOpBooleanCallback() {
        super(1);
    }

    /**
     * The argument must be a non-null Boolean; anything else fails the cast or the unboxing.
     */
    @Override
    public final Object invoke(Object obj) {
        ((Boolean) obj).booleanValue();
        return Unit.INSTANCE;
    }
}
