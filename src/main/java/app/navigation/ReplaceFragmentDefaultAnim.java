/*
 * A stateless one-argument function, shared through instance, that applies the default animations
 * from FragmentTransactionsKt to the given FragmentTransaction and returns Unit.
 */
package app.navigation;

import androidx.fragment.app.FragmentTransaction;

import shared.FragmentTransactionsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ReplaceFragmentDefaultAnim extends Lambda implements Function1 {
    public static final ReplaceFragmentDefaultAnim instance = new ReplaceFragmentDefaultAnim();

    public ReplaceFragmentDefaultAnim() {
        // Arity 1 matches Function1.
        super(1);
    }

    @Override
    public final Object invoke(Object receiver) {
        FragmentTransaction transaction = (FragmentTransaction) receiver;
        // The receiver must be a non-null FragmentTransaction; anything else fails the cast or
        // this check.
        Intrinsics.checkNotNullParameter(transaction, "$this$replace");
        FragmentTransactionsKt.applyDefaultAnimations(transaction);
        return Unit.INSTANCE;
    }
}
