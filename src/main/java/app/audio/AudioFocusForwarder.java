/*
 * Adapts the platform audio-focus callback to the app's own focus listener, passing each
 * focus-change code through unchanged to the listener given at construction.
 */
package app.audio;

import android.media.AudioManager;

public final class AudioFocusForwarder implements AudioManager.OnAudioFocusChangeListener {
    public final AudioFocusManager.FocusChangeListener listener;

    public AudioFocusForwarder(AudioFocusManager.FocusChangeListener listener2) {
        this.listener = listener2;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        AudioFocusManager.FocusChangeListener focusChangeListener = this.listener;
        // With a null listener, focus changes are silently dropped.
        if (focusChangeListener != null) {
            focusChangeListener.onAudioFocusChange(focusChange);
        }
    }
}
