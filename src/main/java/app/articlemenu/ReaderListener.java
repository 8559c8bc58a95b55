/*
 * A callback interface whose methods all have empty defaults, so a host implements only the ones
 * it needs. Calls the host does not override are dropped without effect.
 */
package app.articlemenu;

import app.catalog.Article;
import commentmodel.Comment;

/**
 * What a flow router tells the screen hosting it (setReaderListener): the article to show, a
 * comment to send, and a reset of the host's title and toolbar. Each method does nothing unless the
 * host overrides it.
 */
public interface ReaderListener {
    default void logArticle(Article article, boolean isSmartSwitch, boolean force) {
    }

    default void logComment(Article article, Comment comment) {
    }

    default void reset() {
    }

    /** The translation dialog's choice for article: the original shown, or the choice propagated. */
    default void logSettings(Article article, boolean originalTapped, boolean propagated) {
    }
}
