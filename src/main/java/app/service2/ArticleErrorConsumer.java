/*
 * Subclass that adds nothing and only forwards owner and mode to TaskCallback's constructor.
 */
package app.service2;

/**
 * The error side of a full-article load: TaskCallback's ArticleDetailsView branch (mode 4).
 */
public final class ArticleErrorConsumer extends TaskCallback {
    public ArticleErrorConsumer(Object owner, int mode) {
        super(owner, mode);
    }
}
