/*
 * Keeps at most one focus registration with the system AudioManager. requestFocus wraps the
 * caller's listener in a forwarder, stores it and asks for music-stream gain focus with it.
 * abandonFocus hands that same stored forwarder back, so the two calls must use this one instance.
 */
package app.audio

import android.content.Context
import android.media.AudioManager

/**
 * Requests and abandons audio focus, forwarding focus changes to a [FocusChangeListener].
 */
internal class AudioFocusManager {
    internal interface FocusChangeListener {
        fun onAudioFocusChange(focusChange: Int)
    }

    public var focusListener: AudioFocusForwarder? = null
        private set

    fun requestFocus(context: Context, listener: FocusChangeListener) {
        // The earlier forwarder is released first so that a repeat request does not leave the old
        // one registered with the system.
        if (focusListener != null) {
            abandonFocus(context)
        }

        focusListener = AudioFocusForwarder(listener)
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
    }

    fun abandonFocus(context: Context) {
        if (focusListener != null) {
            val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            audioManager.abandonAudioFocus(focusListener)
        }
        // Clearing happens even when nothing was held, so calling this twice is harmless.
        focusListener = null
    }
}
