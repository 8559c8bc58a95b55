package app.events;

/** Posted to open the IxnoTor page from the publications hub. */
public final class OpenIxnotorPageEvent {
}
