/*
 * Turns seek bar drags into single-step text scale changes for the font settings panel. On each
 * user move, the bar's offset from its middle is compared with the stored text view scale.
 * TextStyler is then called once to step the scale down or up, and the bar is snapped back to the
 * position matching the stored scale.
 */
package app.feed4;

import android.widget.SeekBar;

import app.seltanix.scroll.TextStyler;

import kotlin.jvm.internal.Intrinsics;

public final class SeekBarVolumeListener implements SeekBar.OnSeekBarChangeListener {

    public final SeekBar seekBar;

    public final FontSettingsPanel panel;

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
        // Only user drags act. The setProgress call below reports fromUser as false, so it does
        // not re-enter this branch.
        if (z) {
            // The bar's middle position stands for the default text scale
            int i2 = i - (this.seekBar.getMax() + 1) / 2;
            int textViewScale = this.panel.preferences.getTextViewScale();
            // However far the drag went, the scale moves by at most one step per callback. An
            // equal offset changes nothing.
            if (i2 < textViewScale) {
                TextStyler.INSTANCE.decreaseTextScale();
            } else if (i2 > textViewScale) {
                TextStyler.INSTANCE.increaseTextScale();
            }
            SeekBar seekBar2 = this.seekBar;
            int max = (seekBar2.getMax() + 1) / 2;
            // Re-reads the scale after the step. With max 10 the middle is (10+1)/2 = 5, so a
            // stored scale of 2 puts the bar at 7, whatever position the drag reached.
            seekBar2.setProgress(this.panel.preferences.getTextViewScale() + max);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
    }

    public SeekBarVolumeListener(SeekBar seekBar, FontSettingsPanel fontSettingsPanel) {
        this.panel = fontSettingsPanel;
        this.seekBar = seekBar;
    }
}
