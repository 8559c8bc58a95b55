/*
 * Seek bar listener that turns user drags into seek actions on the radio fragment; the tracking
 * start and stop callbacks do nothing.
 */
package app.radio2;

import android.widget.SeekBar;

public final class PlaybackSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final RadioFragment presenter;

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {

    }

    public PlaybackSeekBarListener(RadioFragment radioFragment) {
        this.presenter = radioFragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        // Only changes made by the user send a seek, so programmatic progress updates are ignored.
        // Dragging to 90, for example, sends Seek(90000).
        if (z) {
            RadioFragment radioFragment = this.presenter;
            RadioFragment.Companion companion = RadioFragment.companion;
            // progress is in seconds, the seek position in milliseconds
            radioFragment.handleAction(new PlayerAction.Seek(i * 1000));
        }
    }
}
