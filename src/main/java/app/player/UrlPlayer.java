/*
 * MediaPlayer-based player for an article's audioUrl. load builds and prepares a new MediaPlayer,
 * and onPrepared starts it, so playback begins as soon as the stream is ready. Every control
 * checks prepared before using mediaPlayer, so calls made before preparation or after an error do
 * nothing or return 0. reset releases the player and disposes the duration request that
 * UrlLoadCallback otherwise clears.
 */
package app.player;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import app.reader.ArticleInfo;

import io.reactivex.internal.observers.BiConsumerSingleObserver;

/**
 * Streams the recorded audio of an article (its audioUrl) with a MediaPlayer. Reports to the
 * handler: 105 when playback starts, 106 when the stream's metadata changes, 102 at the end of
 * the article, 101 on an error.
 */
public final class UrlPlayer implements Player, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener {
    public final Handler handler;
    public ArticleInfo item;
    /** The running duration fetch of the current item, set by MediaPlaybackController. */
    public BiConsumerSingleObserver durationRequest;
    /** The duration fetched apart from the stream, used while the stream does not tell one. */
    public long fetchedDuration;
    public MediaPlayer mediaPlayer;
    public boolean prepared;
    public int speed = 100;

    public UrlPlayer(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void load(Context context, ArticleInfo item) {
        // Releases any earlier MediaPlayer and cancels its duration request before the new item is
        // taken.
        reset();
        this.item = item;
        // The item stays set even when it has no URL; only 101 is reported.
        if (item == null || TextUtils.isEmpty(item.audioUrl)) {
            handler.sendEmptyMessage(101);
            return;
        }
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build());
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setOnInfoListener(this);
        try {
            player.setDataSource(context, Uri.parse(item.audioUrl));
            // Preparation is asynchronous; onPrepared, or onError, follows on the player's
            // callback thread.
            player.prepareAsync();
        } catch (Exception e) {
            timber.log.Timber.e(e);
            handler.sendEmptyMessage(101);
        }
    }

    @Override
    public void reset() {
        BiConsumerSingleObserver request = durationRequest;
        if (request != null) {
            request.dispose();
            durationRequest = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Set to null after release, so the released instance is not used again.
            mediaPlayer = null;
        }
        prepared = false;
        fetchedDuration = 0L;
        item = null;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        // A speed chosen before preparation is applied here, before playback starts.
        applySpeed();
        mp.start();
        handler.sendEmptyMessage(105);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        handler.sendEmptyMessage(102);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        timber.log.Timber.e("MediaPlayer error %d/%d", what, extra);
        prepared = false;
        handler.sendEmptyMessage(101);
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion, and 102 is not sent after 101.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_METADATA_UPDATE) {
            handler.sendEmptyMessage(106);
        }
        // Returning false leaves the info event unconsumed; only metadata updates are reported.
        return false;
    }

    @Override
    public void start() {
        // The prepared check comes first, so mediaPlayer is known to exist before isPlaying is
        // called.
        if (prepared && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    @Override
    public void pause() {
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    @Override
    public long getDuration() {
        long streamDuration = prepared ? mediaPlayer.getDuration() : 0L;
        // The larger value wins. If the stream reports no length, for example a negative value, a
        // fetched 90000 ms is used instead.
        return Math.max(streamDuration, fetchedDuration);
    }

    @Override
    public long getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0L;
    }

    @Override
    public void seekTo(long position) {
        if (prepared) {
            // Negative positions clamp to 0 before the narrowing cast to int.
            mediaPlayer.seekTo((int) Math.max(0L, position));
        }
    }

    @Override
    public int getSpeed() {
        return speed;
    }

    @Override
    public void setSpeed(int speed) {
        this.speed = speed;
        applySpeed();
    }

    private void applySpeed() {
        // PlaybackParams needs API 23 (M). Speed 0 or a negative speed is not applied, and the
        // previous rate is kept.
        if (prepared && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && speed > 0) {
            // Read before the change, because setting the params may start playback.
            boolean playing = mediaPlayer.isPlaying();
            mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(speed / 100.0F));
            // Setting the params starts a paused player.
            if (!playing) {
                mediaPlayer.pause();
            }
        }
    }

    /** The recording has its own language. */
    @Override
    public void setLanguage(Context context, String language, boolean force) {
    }
}
