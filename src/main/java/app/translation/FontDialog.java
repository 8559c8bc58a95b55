/*
 * Shows a dialog with a single SeekBar for the user's text scale. Progress is the scale plus
 * STEPS, and each move by the user calls TextStyler until the stored scale matches. The text
 * therefore restyles while the bar slides, and OK only closes the dialog.
 */
package app.translation;

import android.content.Context;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import com.evsanor.magnoliabn2.android.R;

import app.di3.AppComponent;
import app.seltanix.scroll.TextStyler;

/**
 * The reader's font size dialog: a slider over the text scale steps (-3 to 3, the middle is the
 * default size); each step is stored at once and restyles the open text.
 */
public final class FontDialog {
    private static final int STEPS = 3;

    private final Context context;

    public FontDialog(Context context) {
        this.context = context;
    }

    public void show() {
        SeekBar seekBar = new SeekBar(context);
        // A max of 6 gives seven positions: progress 0 to 6 stands for scales -3 to 3.
        seekBar.setMax(2 * STEPS);
        // A stored scale of -1 starts the thumb at 2.
        seekBar.setProgress(AppComponent.getInstance().getUser().getTextViewScale() + STEPS);
        // 24 dp in pixels: at a density of 2 this is 48 px on each side.
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        seekBar.setPadding(padding, padding, padding, padding);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only moves by the user change the scale, so setting the progress from code does
                // not restyle the text.
                if (!fromUser) {
                    return;
                }
                // Progress 5 gives a target of 2, so from a stored scale of 0 the first loop calls
                // increaseTextScale twice and the second loop does not run. The stored scale is
                // read again on each pass because the styler changes it.
                int target = progress - STEPS;
                // TextStyler moves one step at a time and stops at its limits.
                while (AppComponent.getInstance().getUser().getTextViewScale() < target) {
                    TextStyler.INSTANCE.increaseTextScale();
                }
                while (AppComponent.getInstance().getUser().getTextViewScale() > target) {
                    TextStyler.INSTANCE.decreaseTextScale();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        new AlertDialog.Builder(context)
                .setTitle(R.string.btn_font_size)
                .setView(seekBar)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
