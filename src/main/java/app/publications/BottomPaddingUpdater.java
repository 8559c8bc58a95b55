/*
 * Kotlin two-argument function that sets the bottom padding of the recycler_view child of the
 * captured view from a dp value, keeping its start, top and end padding unchanged.
 */
package app.publications;

import app.util.DeviceUtils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.magnoliabn2.android.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class BottomPaddingUpdater extends Lambda<Unit> implements Function2<Integer, Integer, Unit> {
    public final View $view;

    public BottomPaddingUpdater(View view) {
        super(2);
        this.$view = view;
    }

    @Override
    public final Unit invoke(Integer obj, Integer obj2) {
        invoke(((Number) obj).intValue(), ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    /**
     * The second value is taken as dp and scaled by DeviceUtils.density, then truncated: density
     * 2.75 and i2 = 10 give 27.5, so 27 px. A missing recycler_view makes the padding call fail on
     * null.
     */
    public final void invoke(int i, int i2) {
        View findViewById = (RecyclerView) this.$view.findViewById(R.id.recycler_view);
        findViewById.setPadding(findViewById.getPaddingStart(), findViewById.getPaddingTop(), findViewById.getPaddingEnd(), (int) (DeviceUtils.density * ((float) i2)));
    }
}
