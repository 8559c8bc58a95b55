/*
 * Wraps one immutable message; toString returns it unchanged, so concatenation prints the message
 * alone.
 */
package app.logging;

/**
 * One log entry as PlatformLogger formats and compares it; it prints as its message.
 */
public class LogRecord2 {
    public final String message;

    public LogRecord2(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
