package splash;

import androidx.fragment.app.m0_2;

import app.util.GridSpanHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Same behaviour as FragmentAddAction; kept as its own singleton instance.
 */
public final class FragmentAddAlternateAction extends Lambda implements Function1 {
    public static final FragmentAddAlternateAction INSTANCE = new FragmentAddAlternateAction();

    public FragmentAddAlternateAction() {
        super(1);
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        m0_2 transaction = (m0_2) obj;
        // The parameter is the receiver of an add { } block.
        Intrinsics.checkNotNullParameter(transaction, "$this$add");
        GridSpanHelper.setupTransaction(transaction);
        return Unit.INSTANCE;
    }
}
