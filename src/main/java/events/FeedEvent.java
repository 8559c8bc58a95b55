package events;

/** Posted when the home feed changes; page set cards listen for it while bound. */
public final class FeedEvent {
}
