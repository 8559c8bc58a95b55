package events;

/** Posted when the IxnoTor setting changes; listeners re-read the setting. */
public final class IxnoTorChangedEvent {
}
