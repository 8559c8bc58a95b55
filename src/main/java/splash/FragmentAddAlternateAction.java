/*
 * Does the same work as FragmentAddAction but with generic types: the stateless INSTANCE runs
 * GridSpanHelper.setupTransaction on the given FragmentTransaction and returns Unit.
 */
package splash;

import androidx.fragment.app.FragmentTransaction;

import app.util.GridSpanHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FragmentAddAlternateAction extends Lambda<Unit> implements Function1<FragmentTransaction, Unit> {
    public static final FragmentAddAlternateAction INSTANCE = new FragmentAddAlternateAction();

    public FragmentAddAlternateAction() {
        super(1);
    }

    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(FragmentTransaction transaction) {
        Intrinsics.checkNotNullParameter(transaction, "$this$add");
        GridSpanHelper.setupTransaction(transaction);
        return Unit.INSTANCE;
    }
}
