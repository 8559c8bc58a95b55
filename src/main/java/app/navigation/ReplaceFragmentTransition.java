/*
 * The typed twin of ReplaceFragmentDefaultAnim: a stateless Function1 over FragmentTransaction,
 * shared through instance, that applies the default animations and returns Unit.
 */
package app.navigation;

import androidx.fragment.app.FragmentTransaction;

import shared.FragmentTransactionsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ReplaceFragmentTransition extends Lambda<Unit> implements Function1<FragmentTransaction, Unit> {
    public static final ReplaceFragmentTransition instance = new ReplaceFragmentTransition();

    public ReplaceFragmentTransition() {
        super(1);
    }

    @Override
    public final Unit invoke(FragmentTransaction transaction) {
        Intrinsics.checkNotNullParameter(transaction, "$this$replace");
        FragmentTransactionsKt.applyDefaultAnimations(transaction);
        return Unit.INSTANCE;
    }
}
