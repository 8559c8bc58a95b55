/*
 * Zero-argument callback that pauses a MediaPlaybackController and returns Unit; the controller
 * gives it to AudioNoisyReceiver so a noisy-audio broadcast pauses playback.
 */
package app.media;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class PauseAction extends Lambda implements Function0 {
    public final MediaPlaybackController controller;

    public PauseAction(MediaPlaybackController mediaPlaybackController) {
        super(0);
        this.controller = mediaPlaybackController;
    }

    @Override
    public final Object invoke() {
        this.controller.pause();
        return Unit.INSTANCE;
    }
}
