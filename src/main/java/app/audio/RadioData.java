package app.audio;

/**
 * What a player publishes on its playback subject for the radio screen (app.reader.PlaybackListener
 * is this type under the players' name); the screen previews it when it is an article.
 */
public interface RadioData {
}
