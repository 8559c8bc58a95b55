/*
 * Seeks the player to the seek bar's progress, a position in milliseconds, only when the user
 * moves the thumb, so the once-a-second progress updates never cause a seek.
 */
package com.evsanor.pressreader.android.view

import android.media.MediaPlayer
import android.widget.SeekBar

class SeekBarListener(private val player: MediaPlayer) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            player.seekTo(progress)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        // no-op
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        // no-op
    }
}
