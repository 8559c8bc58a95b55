package app.hub;

/**
 * One-off actions the publications hub view model sends to its screen through actionEvents.
 */
public abstract class HubAction {

    /** The hub has reloaded its newspapers: the screen shows their details again. */
    public static final class ShowDetails extends HubAction {
    }

    /** The hub starts loading again: the screen shows its progress. */
    public static final class Loading extends HubAction {
    }
}
