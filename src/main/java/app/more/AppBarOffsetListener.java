/*
 * Shifts and resizes the toolbar title as the app bar collapses, interpolating between the host
 * fragment's large and small font sizes and scaling its horizontal offset.
 */
package app.more;

import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;
import com.evsanor.magnoliabn2.android.R;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.util.TypedValue;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final MyLibraryFragment2 owner;

    public AppBarOffsetListener(MyLibraryFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout layout, int verticalOffset) {
        MyLibraryFragment2 host = this.owner;
        var companion = MyLibraryFragment2.Companion;
        Intrinsics.checkNotNullParameter(host, "this$0");
        float totalScrollRange = layout.getTotalScrollRange();
        // verticalOffset runs from 0 down to minus the scroll range, so this gives a 0 to 1
        // collapse fraction, and a zero range gives 0 instead of dividing by zero. Example: range
        // 200 and offset -100 give 0.5, so 24px and 16px sizes yield (24-16)*0.5+16 = 20px.
        float offsetAmount = (totalScrollRange == (float)0) ? 0 : Math.abs((float)verticalOffset / totalScrollRange);
        TextView title = (TextView) layout.findViewById(R.id.toolbar_title);
        Intrinsics.checkNotNullExpressionValue(title, "title");
        boolean visible = title.getVisibility() == View.VISIBLE;
        if (visible) {
            title.setTranslationX(host.titleOffsetX * offsetAmount);
            float smallFontSize = host.titleSmallFontSize;
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (host.titleLargeFontSize - smallFontSize) * (1 - offsetAmount) + smallFontSize);
        }
    }
}
