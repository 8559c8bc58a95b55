/*
 * Completion action that settles a comment's offline state. A comment with a non-zero offlineId
 * has its pending action row deleted, while one with a server postId gets a PostCommentAction
 * queued for the article and thread.
 */
package comments;

import android.text.TextUtils;

import com.evsanor.pressreader.android.core.Service;

import java.text.SimpleDateFormat;

import actiondb.ActionsTable;
import actionstore.OfflineActions;
import commentmodel.Comment;
import dates.DateFormats;
import kotlin.jvm.internal.Intrinsics;
import seldefen.PostCommentAction;

public final class CommentPostTask implements io.reactivex.functions.Action {
    public final Comment comment;
    public final Service service;
    public final String articleId;
    public final String threadId;

    @Override
    public final void run() {
        Comment comment = this.comment;
        Service service = this.service;
        String articleId = this.articleId;
        String threadId = this.threadId;
        Intrinsics.checkNotNullParameter(comment, "$comment");
        Long offlineId = comment.offlineId;
        // offlineId is checked first, so a comment carrying both values only has its pending row
        // deleted.
        if (offlineId != null && offlineId.longValue() != 0L) {
            ActionsTable.delete(service, offlineId);
        } else {
            String postId = comment.postId;
            SimpleDateFormat dateFormat = DateFormats.DEFAULT_FORMAT;
            // A comment with neither a non-zero offlineId nor a postId leaves the action store
            // untouched.
            if (!TextUtils.isEmpty(postId)) {
                String commentPostId = comment.postId;
                Intrinsics.checkNotNullExpressionValue(commentPostId, "comment.postId");
                OfflineActions.add(service, new PostCommentAction(articleId, threadId, commentPostId));
            }
        }
    }

    public CommentPostTask(Comment comment, Service service, String articleId, String threadId) {
        this.comment = comment;
        this.service = service;
        this.articleId = articleId;
        this.threadId = threadId;
    }
}
