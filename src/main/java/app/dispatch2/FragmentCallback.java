/*
 * Kotlin Function1, shared through INSTANCE, that passes a FragmentTransaction to
 * GridSpanHelper.configure and returns null as its result.
 */
package app.dispatch2;

import app.util.GridSpanHelper;
import com.evsanor.pressreader.android.NewspaperView;

public final class FragmentCallback implements kotlin.jvm.functions.Function1 {
    public static final FragmentCallback INSTANCE = new FragmentCallback();

    @Override
    public final Object invoke(Object v) {
        // The argument must be a FragmentTransaction, or the cast throws.
        androidx.fragment.app.FragmentTransaction value = (androidx.fragment.app.FragmentTransaction) v;
        String tag = NewspaperView.TAG;
        GridSpanHelper.configure(value);
        return null;
    }
}
