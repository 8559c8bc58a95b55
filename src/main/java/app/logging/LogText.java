/*
 * Timber applies the tag only to the next log call; the returned builder is not tied to the
 * logger.
 */
package app.logging;

import timber.log.Timber;

/**
 * Starts a tagged log line: sets the tag for the next call on the given logger and returns a
 * builder holding the message prefix.
 */
public final class LogText {
    private LogText() {
    }

    public static StringBuilder c(Timber.Forest log, String tag, String prefix) {
        log.tag(tag);
        return new StringBuilder(prefix);
    }
}
