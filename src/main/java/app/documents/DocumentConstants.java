/*
 * Holds constants only; the private constructor prevents instances.
 */
package app.documents;

/**
 * Constants shared by the document screens.
 */
public final class DocumentConstants {
    /** The id of no particular document. */
    public static final int DEFAULT_ID = 0;

    private DocumentConstants() {
    }
}
