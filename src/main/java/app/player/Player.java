/*
 * The contract that both article audio players in this package implement: ServicePlayer for
 * text-to-speech and UrlPlayer for a recorded stream.
 */
package app.player;

import android.content.Context;

import app.reader.ArticleInfo;

/**
 * An audio player of radio articles, driven by MediaPlaybackController. Times are in milliseconds;
 * the speed is a percentage (100 is normal speed).
 */
public interface Player {
    /**
     * Both implementations reset before loading, so any previous item is dropped and its state
     * cleared.
     */
    void load(Context context, ArticleInfo item);

    void reset();

    void start();

    void pause();

    boolean isPlaying();

    long getDuration();

    long getCurrentPosition();

    /**
     * The position is in the same milliseconds as getDuration and getCurrentPosition.
     */
    void seekTo(long position);

    int getSpeed();

    void setSpeed(int speed);

    /** Picks the voice language; force asks for English whatever the article language. */
    void setLanguage(Context context, String language, boolean force);
}
