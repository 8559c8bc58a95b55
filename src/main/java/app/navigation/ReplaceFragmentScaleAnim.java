/*
 * A stateless one-argument function, shared through instance, that sets scale-and-fade enter and
 * exit animations on the FragmentTransaction it receives and returns Unit.
 */
package app.navigation;

import androidx.fragment.app.FragmentTransaction;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ReplaceFragmentScaleAnim extends Lambda implements Function1 {
    public static final ReplaceFragmentScaleAnim instance = new ReplaceFragmentScaleAnim();

    public ReplaceFragmentScaleAnim() {
        super(1);
    }

    @Override
    public final Object invoke(Object receiver) {
        FragmentTransaction transaction = (FragmentTransaction) receiver;
        Intrinsics.checkNotNullParameter(transaction, "$this$replace");
        // With the two-argument form, these animations are not played when the back stack is
        // popped.
        transaction.setCustomAnimations(com.evsanor.magnoliabn2.android.R.anim.scale_fade_in,
                com.evsanor.magnoliabn2.android.R.anim.scale_fade_out);
        return Unit.INSTANCE;
    }
}
