/*
 * Callable that queues a new comment, reply or edit as a SendCommentAction and returns its offline
 * action id. It first decides whether the edit targets a comment still waiting to be sent. It then
 * picks the method and the comment the action refers to, and finally either replaces that pending
 * action or adds a new one.
 */
package comments;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import actionstore.OfflineActions;
import commentmodel.Comment;
import commentmodel.CommentThread;
import kotlin.jvm.internal.Intrinsics;
import seldefen.SendCommentAction;

public final class CommentPostCallable implements Callable {
    public final CommentsLoader commentsLoader;
    public final boolean isEdit;
    public final Comment parentComment;
    public final String method;
    public final CommentThread commentsThread;
    public final String body;
    public final ArrayList items;

    @Override
    public final Object call() {
        CommentsLoader commentsLoader = this.commentsLoader;
        boolean isEdit = this.isEdit;
        Comment parentComment = this.parentComment;
        String method = this.method;
        CommentThread commentsThread = this.commentsThread;
        String body = this.body;
        ArrayList items = this.items;
        Intrinsics.checkNotNullParameter(commentsLoader, "this$0");
        Intrinsics.checkNotNullParameter(method, "$method");
        Intrinsics.checkNotNullParameter(commentsThread, "$commentsThread");
        int hasParent = 1;
        Long offlineId;
        int editsPendingComment;
        // an edit of a comment that was never sent replaces its pending offline action
        if (isEdit && parentComment != null && (offlineId = parentComment.offlineId) != null && offlineId.longValue() != 0L) {
            editsPendingComment = 1;
        } else {
            editsPendingComment = 0;
        }
        Comment targetComment;
        // targetComment is the top of the thread: the parent of parentComment when it has one,
        // otherwise parentComment itself. hasParent records which case applied.
        if (parentComment != null) {
            targetComment = parentComment.parent;
            if (targetComment == null) {
                targetComment = parentComment;
                hasParent = 0;
            }
        } else {
            hasParent = 0;
            targetComment = null;
        }
        // Editing an unsent comment keeps it a PostComment, so the replacing action still posts it
        // as new instead of using the given method.
        String actionMethod = editsPendingComment != 0 ? "PostComment" : method;
        // Examples: editing an unsent reply under P gives PostComment with P. Editing an unsent
        // top-level comment gives PostComment with null. Replying to top-level C gives the given
        // method with C.
        Comment actionComment = editsPendingComment != 0 && hasParent == 0 ? null : targetComment;
        String postId = commentsThread.postId;
        String articleId = commentsThread.articleId;
        Intrinsics.checkNotNullExpressionValue(articleId, "commentsThread.articleId");
        String threadId = commentsThread.threadId;
        SendCommentAction sendCommentAction = new SendCommentAction(actionMethod, postId, actionComment, articleId, threadId, body, items);
        long actionId;
        if (editsPendingComment != 0 && parentComment != null) {
            commentsLoader.serviceManager.getCurrentService();
            Number parentOfflineId = parentComment.offlineId;
            Intrinsics.checkNotNullExpressionValue(parentOfflineId, "parentComment.offlineId");
            // The pending action stored under the edited comment's offlineId is replaced in place,
            // so only one send stays queued for that comment.
            actionId = OfflineActions.replace(sendCommentAction, parentOfflineId.longValue());
        } else {
            // Every other case adds a new action for the current service.
            actionId = OfflineActions.add(commentsLoader.serviceManager.getCurrentService(), sendCommentAction);
        }
        return actionId;
    }

    public CommentPostCallable(CommentsLoader commentsLoader, boolean isEdit, Comment parentComment, String method, CommentThread commentsThread, String body, ArrayList items) {
        this.commentsLoader = commentsLoader;
        this.isEdit = isEdit;
        this.parentComment = parentComment;
        this.method = method;
        this.commentsThread = commentsThread;
        this.body = body;
        this.items = items;
    }
}
