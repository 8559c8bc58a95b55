/*
 * An abstract base for raw comments listeners that holds a CommentsHost: the article details view
 * plus the add-comment sheet last assigned to it. Subclasses reach the article through fragment.
 * refreshComments rewrites the comment count label from the article's current commentCount.
 */
package com.evsanor.pressreader.android.reading.seltanix;

import com.evsanor.pressreader.android.reading.seltanix.comments.AddCommentViewFlow;
import com.evsanor.pressreader.android.reading.seltanix.comments.RawCommentsThreadView;

/**
 * A RawCommentsListener that shows the add-comment sheet over the article: when the thread closes
 * the sheet or changes, the sheet is hidden and the article's comment count is shown again.
 */
public abstract class NativeCommentsListener implements RawCommentsThreadView.RawCommentsListener {
    public final CommentsHost fragment;

    protected NativeCommentsListener(CommentsHost fragment) {
        this.fragment = fragment;
    }

    /** The article the sheet is shown over, and the sheet shown last. */
    public static final class CommentsHost {
        public final ArticleDetailsView articleView;
        /**
         * Mutable and null until something assigns it; the host neither creates nor hides the
         * sheet itself.
         */
        public AddCommentViewFlow commentsSheet;

        public CommentsHost(ArticleDetailsView articleView) {
            this.articleView = articleView;
        }

        public void refreshComments() {
            // With no article bound, the label keeps what it showed; otherwise the count becomes
            // its decimal text, e.g. 12 shows "12".
            if (articleView.article != null) {
                articleView.statsComments.setText(String.valueOf(articleView.article.commentCount));
            }
        }
    }
}
