package events;

/** Posted when a publication has been downloaded; the home reloads its newspapers. */
public final class PublicationDownloadedEvent {
}
