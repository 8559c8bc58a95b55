package notifications;

/** Posted when a screen returns a result; the home refreshes unless its chooser is still open. */
public final class ResultNotification {
}
