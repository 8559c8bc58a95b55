/*
 * Broadcast receiver that runs its stored callback only when the received intent's action is the
 * audio-becoming-noisy action; null intents and any other action are ignored.
 * MediaPlaybackController registers it with a matching filter and a pause callback.
 */
package app.media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class AudioNoisyReceiver extends BroadcastReceiver {
    public final Function0<Unit> onBecomingNoisy;

    public AudioNoisyReceiver(Function0<Unit> onBecomingNoisy) {
        this.onBecomingNoisy = onBecomingNoisy;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        if (Intrinsics.areEqual(intent != null ? intent.getAction() : null, "android.media.AUDIO_BECOMING_NOISY")) {
            this.onBecomingNoisy.invoke();
        }
    }
}
