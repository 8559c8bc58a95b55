/*
 * Playback listener with no behaviour of its own, used to seed a player's playbackSubject.
 */
package app.flow;

import app.reader.PlaybackListener;

public final class EmptyListener implements PlaybackListener {
}
