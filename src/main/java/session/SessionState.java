/*
 * Static holder of a counter shared across the whole process; the private constructor prevents
 * instances.
 */
package session;

/** State of the reading session kept across screens. */
public final class SessionState {
    /** Attempts made to open the viewer's content; reset when the viewer closes. */
    public static int retryCount;

    private SessionState() {
    }
}
