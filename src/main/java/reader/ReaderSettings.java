package reader;

/** The reader's settings object, one per app, provided by the data component. */
public final class ReaderSettings {
}
