package app.library3;

/**
 * Where the radio player takes an issue's pages from; the player keeps one for the issue it plays.
 */
public interface PageSource {
}
