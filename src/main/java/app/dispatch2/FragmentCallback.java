package app.dispatch2;

import app.util.GridSpanHelper;
import com.evsanor.pressreader.android.NewspaperView;

/**
 * Stateless callback that applies the grid span setup to the given fragment value and returns
 * null.
 */
public final class FragmentCallback implements kq.l_2 {
    public static final FragmentCallback INSTANCE = new FragmentCallback();

    @Override
    public final Object invoke(Object v) {
        androidx.fragment.app.m0_2 value = (androidx.fragment.app.m0_2) v;
        String tag = NewspaperView.TAG;
        GridSpanHelper.configure(value);
        return null;
    }
}
