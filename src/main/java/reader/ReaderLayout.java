package reader;

/** The reader's layout object, one per app, provided by the data component. */
public final class ReaderLayout {
}
