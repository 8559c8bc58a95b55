/*
 * Immutable bus event whose text is shown to the user.
 */
package events;

/** Posted to show a message to the user; message is its text. */
public final class MessageEvent {
    public final String message;

    public MessageEvent(String message) {
        this.message = message;
    }
}
