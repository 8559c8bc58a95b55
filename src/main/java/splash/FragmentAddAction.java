/*
 * Untyped single-argument Kotlin function, shared as one stateless INSTANCE, that applies
 * GridSpanHelper.setupTransaction to the FragmentTransaction it receives and returns Unit.
 */
package splash;

import androidx.fragment.app.FragmentTransaction;

import app.util.GridSpanHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FragmentAddAction extends Lambda implements Function1 {
    public static final FragmentAddAction INSTANCE = new FragmentAddAction();

    public FragmentAddAction() {
        super(1);
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // An argument that is not a FragmentTransaction fails this cast, and a null one fails the
        // check below.
        FragmentTransaction transaction = (FragmentTransaction) obj;
        Intrinsics.checkNotNullParameter(transaction, "$this$add");
        GridSpanHelper.setupTransaction(transaction);
        return Unit.INSTANCE;
    }
}
