package app.hub;

/**
 * One-off actions the publications hub view model sends to its screen through actionEvents.
 */
public abstract class HubAction {

    /** The hub has reloaded its newspapers: the screen shows their details again. */
    public static final class ShowDetails extends HubAction {
    }
}
