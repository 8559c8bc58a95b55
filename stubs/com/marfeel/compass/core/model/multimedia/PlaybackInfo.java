// Stand-in for com.marfeel.compass.core.model.multimedia.PlaybackInfo (Marfeel Compass SDK, not
// served): what was played of a media item.
package com.marfeel.compass.core.model.multimedia;

public final class PlaybackInfo {
    public final long playedSeconds;
    public final boolean ended;

    public PlaybackInfo(long playedSeconds, boolean ended) {
        this.playedSeconds = playedSeconds;
        this.ended = ended;
    }
}
