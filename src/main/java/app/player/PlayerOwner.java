/*
 * Callback that refreshes a player's controls.
 */
package app.player;

/**
 * Owns a player's controls; told to bring them up to date when the playback state changed.
 */
public interface PlayerOwner {
    void update();
}
