/*
 * Holds a message fixed at construction; subclasses may add kinds but cannot change the text.
 */
package app.logging;

/** A kind of failure and the text that describes it in the log. */
public class ErrorType {
    private final String message;

    public ErrorType(String message) {
        this.message = message;
    }

    public final String getMessage() {
        return message;
    }
}
