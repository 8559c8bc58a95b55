package reader;

/** The reader's state object, one per app, provided by the data component. */
public final class ReaderState {
}
