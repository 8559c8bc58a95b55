package downloads;

/** The download policy object the data component provides, one per app. */
public final class DownloadPolicy {
}
