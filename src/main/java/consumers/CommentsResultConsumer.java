/*
 * An Rx Consumer that stores a loaded CommentThread into a comments thread view. For kind 4 it
 * records the id of the comment to show, hides the progress message, and sets the thread and a new
 * CommentsAdapter built from it. Only then does it call onCommentsLoaded, so that method finds all
 * of these already set. Other kinds throw.
 */
package consumers;

import adapters.CommentsAdapter;
import com.evsanor.pressreader.android.reading.seltanix.comments.BaseCommentsThreadView;
import commentmodel.Comment;
import commentmodel.CommentThread;
import io.reactivex.functions.Consumer;
import android.view.View;

/**
 * Comments loaded for a thread view (kind 4): the thread and a new adapter go into the view, which
 * then scrolls to the given comment, if any.
 */
public final class CommentsResultConsumer implements Consumer<CommentThread> {
    public final BaseCommentsThreadView view;
    public final Comment comment;
    public final int kind;

    public CommentsResultConsumer(BaseCommentsThreadView view, Comment comment, int kind) {
        this.view = view;
        this.comment = comment;
        this.kind = kind;
    }

    @Override
    public void accept(CommentThread thread) {
        switch (kind) {
            case 4: {
                // A null comment, or one built from an offline action whose id stays null, leaves
                // no target id.
                view.targetCommentId = comment != null ? comment.id : null;
                // 8 is View.GONE.
                view.progressMessage.setVisibility(View.GONE);
                view.commentsInfo = thread;
                // A new adapter is built for every result, so the adapter of an earlier thread is
                // not reused.
                view.commentsAdapter = new CommentsAdapter(thread, view.handler, view.service);
                view.onCommentsLoaded();
                break;
            }
            default:
                throw new IllegalStateException("Unknown kind " + kind);
        }
    }
}
