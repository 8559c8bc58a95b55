// Stand-in for io.piano.android.id.PianoIdException (Piano ID SDK, not on the registry).
package io.piano.android.id;

public class PianoIdException extends Exception {
    public PianoIdException(String message) {
        super(message);
    }
}
