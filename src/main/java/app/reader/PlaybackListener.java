package app.reader;

/**
 * Listens to the playback of a player; players publish the current one through their playback
 * subject.
 */
public interface PlaybackListener extends app.audio.RadioData {
}
