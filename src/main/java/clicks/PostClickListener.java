/*
 * Click listener chosen by kind; only kind 4 acts, and clicks under other kinds are ignored. For
 * kind 4 it either submits the comment being written or runs the sign-in check of the full thread
 * view.
 */
package clicks;

import android.view.View;

import com.evsanor.pressreader.android.reading.seltanix.comments.BaseCommentsThreadView;
import com.evsanor.pressreader.android.reading.seltanix.comments.CommentsThreadView;

/**
 * The post button of a comment thread (kind 4): on the new-comment page it sends the comment,
 * on the list of a full thread view it opens a new comment (after the sign-in check).
 */
public final class PostClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public PostClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 4) {
            BaseCommentsThreadView threadView = (BaseCommentsThreadView) target;
            // The branch depends on the view's state at click time, so one listener serves both
            // pages. Outside the adding state, target must be a CommentsThreadView, or the cast
            // fails.
            if (threadView.isAddingComment()) {
                threadView.addCommentView.submitComment();
            } else {
                ((CommentsThreadView) threadView).checkSignIn();
            }
        }
    }
}
