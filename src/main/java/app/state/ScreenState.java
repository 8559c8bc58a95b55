package app.state;

/**
 * The state of a publication screen kept by its view model across view recreation.
 */
public final class ScreenState {
}
