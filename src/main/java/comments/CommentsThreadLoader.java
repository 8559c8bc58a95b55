/*
 * RxJava mapping function that takes an action id from the previous step and returns a Single.
 * That Single builds the comment through AddCommentTask, using the edit flag, comment, method,
 * items and thread captured at construction.
 */
package comments;

import java.util.ArrayList;

import commentmodel.Comment;
import commentmodel.CommentThread;
import kotlin.jvm.internal.Intrinsics;

public final class CommentsThreadLoader implements io.reactivex.functions.Function {
    public final CommentsLoader commentsLoader;
    public final boolean isEdit;
    public final Comment comment;
    public final String method;
    public final ArrayList items;
    public final CommentThread commentsThread;

    @Override
    public final Object apply(Object value) {
        CommentsLoader commentsLoader = this.commentsLoader;
        boolean isEdit = this.isEdit;
        Comment comment = this.comment;
        String method = this.method;
        ArrayList items = this.items;
        CommentThread commentsThread = this.commentsThread;
        Long actionId = (Long) value;
        Intrinsics.checkNotNullParameter(commentsLoader, "this$0");
        Intrinsics.checkNotNullParameter(commentsThread, "$commentsThread");
        // fromCallable defers AddCommentTask until the returned Single is subscribed, so the task
        // runs on the subscriber's scheduler and any exception it throws reaches subscribers as an
        // error.
        return io.reactivex.Single.fromCallable(new AddCommentTask(isEdit, comment, method, items, commentsThread, actionId));
    }

    public CommentsThreadLoader(CommentsLoader commentsLoader, boolean isEdit, Comment comment, String method, ArrayList items, CommentThread commentsThread) {
        this.commentsLoader = commentsLoader;
        this.isEdit = isEdit;
        this.comment = comment;
        this.method = method;
        this.items = items;
        this.commentsThread = commentsThread;
    }
}
