/*
 * The tag is pending per thread, so the returned prefix should be completed and logged on the
 * calling thread, or the tag may name a different line.
 */
package logtext;

import logging.Logger;

/**
 * Starts a tagged log line: sets the tag for the next call on the given channel and returns a
 * builder holding the message prefix.
 */
public final class LogMessages {
    private LogMessages() {
    }

    public static StringBuilder tagged(Logger.Channel log, String tag, String prefix) {
        log.tag(tag);
        return new StringBuilder(prefix);
    }
}
