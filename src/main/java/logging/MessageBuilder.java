/*
 * build, begin and taggedMessage work on Timber's Forest, so the tag goes to every planted tree.
 * beginMessage and startMessage set only the given logger's own pending tag. In both cases the tag
 * holds for the next line logged on this thread, so the built text should be logged from the same
 * thread.
 */
package logging;

import timber.log.Timber;

/**
 * Starts a log line: tags the logger's next message and hands back a builder that holds its text.
 */
public final class MessageBuilder {
    private MessageBuilder() {
    }

    public static StringBuilder build(Timber.Forest logger, String tag, String text) {
        logger.tag(tag);
        return new StringBuilder(text);
    }

    public static StringBuilder begin(Timber.Forest logger, String tag, String text) {
        return build(logger, tag, text);
    }

    public static StringBuilder taggedMessage(Timber.Forest logger, String tag, String text) {
        return build(logger, tag, text);
    }

    public static StringBuilder beginMessage(Logger.Delegate logger, String tag, String text) {
        logger.setTag(tag);
        return new StringBuilder(text);
    }

    public static StringBuilder startMessage(Logger.Tree logger, String tag, String text) {
        logger.setTag(tag);
        return new StringBuilder(text);
    }
}
