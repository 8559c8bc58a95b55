/*
 * Holds one section row of the slider. On phones, updateScale sizes, fades and colors the row by
 * its distance from a reference line above the parent's vertical center. On tablets the row is
 * never scaled, and the label comes from a different view id.
 */
package pageslider;

import android.animation.ArgbEvaluator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.di3.AppComponent;
import app.util.DeviceUtils;

import com.evsanor.magnoliabn2.android.R;

public final class SectionHolder extends RecyclerView.ViewHolder {

    public static final ArgbEvaluator colorEvaluator = new ArgbEvaluator();

    public static final int dimTextColor = 0xFF262626;
    /**
     * Resolved once at class load from the application context, so the app component must be set
     * up before this class is first used.
     */
    public static final int selectedTextColor = AppComponent.getInstance().appContext.getResources().getColor(R.color.pressreader_main_green);

    public final TextView label;
    public final ViewGroup parent;

    public final View view;
    public View rootView;
    public SectionItem section;


    public SectionHolder(View itemView, ViewGroup parent) {
        super(itemView);
        this.view = itemView;
        this.parent = parent;
        rootView = itemView.findViewById(R.id.root);
        label = itemView.findViewById(DeviceUtils.isTablet() ? com.appboy.R.id.text : R.id.textPhone);
        label.setVisibility(View.VISIBLE);
        if (!DeviceUtils.isTablet()) {
            itemView.setBackgroundResource(0);
        }
    }

    public void updateScale() {
        if (!DeviceUtils.isTablet()) {
            final int parentHeight = parent.getMeasuredHeight();
            // Reference line, e.g. parentHeight 1000 and density 2 give i = 500 - 88 = 412.
            int i = (int) (parentHeight / 2.0F) - (int) (44 * DeviceUtils.density);
            final int diff = Math.abs(i - itemView.getTop());
            // Continuing the example: a row with top 412 gets k = 0 and scale 1, and a row with
            // top 1000 gets diff 588 / 588 = 1 and scale 0. A top below 1000 makes the scale
            // negative.
            final float k = (diff * 1.0f) / (parentHeight - i);
            float scale = 1.0f - k;
            if (section.selected) {
                label.setTextColor(selectedTextColor);
            } else {
                // Blends from dark gray at scale 0 to white at scale 1, so rows fade toward the
                // background as they move away from the reference line.
                label.setTextColor((Integer) colorEvaluator.evaluate(scale, dimTextColor, 0xFFFFFFFF));
            }
            rootView.setScaleX(scale);
            rootView.setScaleY(scale);
            // Alpha is binary: rows at or beyond the full distance vanish, and all others stay
            // fully opaque.
            rootView.setAlpha((scale <= 0) ? 0f : 1f);
        }
    }
}
