package events;

/** Posted when an action has changed the hub's data; the home drops its loaded hub state. */
public final class ActionEvent {
}
