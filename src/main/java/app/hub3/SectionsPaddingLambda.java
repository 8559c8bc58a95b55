/*
 * Two-argument callback that sets the sections list's bottom padding from its second value,
 * converted to pixels.
 */
package app.hub3;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.DeviceUtils;

import com.evsanor.magnoliabn2.android.R;

public final class SectionsPaddingLambda extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function2<Integer, Integer, kotlin.Unit> {
    final View $rootView;

    public SectionsPaddingLambda(View view) {
        super(2);
        this.$rootView = view;
    }

    @Override
    public final kotlin.Unit invoke(Integer p1, Integer p2) {
        ((Number) p1).intValue();
        int bottomInset = ((Number) p2).intValue();
        RecyclerView recyclerView = (RecyclerView) this.$rootView.findViewById(R.id.publications_sections);
        // The second value is multiplied by the screen density, so 24 at density 2.0 gives 48
        // pixels, and the cast truncates any fraction. Start, top and end padding stay as they
        // are.
        recyclerView.setPadding(recyclerView.getPaddingStart(), recyclerView.getPaddingTop(), recyclerView.getPaddingEnd(), (int) ((float) bottomInset * DeviceUtils.density));
        return kotlin.Unit.INSTANCE;
    }
}
