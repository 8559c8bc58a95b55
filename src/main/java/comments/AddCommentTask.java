/*
 * Applies a locally made comment or edit to a comment thread and returns that same thread object,
 * changed in place. The constructor fields fix the whole operation, and call() either rewrites an
 * existing comment or builds a new one from the thread's service user data. A new comment is put
 * in the thread's id map, then either appended as a top-level comment or attached as a reply to
 * commentToEdit, after which the flat list is rebuilt.
 */
package comments;

import android.text.TextUtils;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.view.model.UserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import commentmodel.Comment;
import commentmodel.CommentThread;
import dates.DateFormats;
import app.profile.parse.ProfileInfo;

public final class AddCommentTask implements Callable<CommentThread> {
    public final ArrayList attachments;
    public final Comment commentToEdit;
    /**
     * Chooses between editing commentToEdit and adding a new comment; when false, commentToEdit is
     * the parent of the new comment, or null for a top-level one.
     */
    public final boolean isEdit;
    public final Long itemId;
    public final CommentThread thread;
    public final String text;

    public AddCommentTask(boolean isEdit, Comment commentToEdit, String text, ArrayList attachments, CommentThread thread, Long itemId) {
        this.isEdit = isEdit;
        this.commentToEdit = commentToEdit;
        this.text = text;
        this.attachments = attachments;
        this.thread = thread;
        this.itemId = itemId;
    }

    @Override
    public CommentThread call() {
        CommentThread thread = this.thread;
        // An edit only replaces text and attachments and leaves totalCount unchanged; with a null
        // commentToEdit the thread is returned untouched.
        if (this.isEdit) {
            Comment editedComment = this.commentToEdit;
            if (editedComment != null) {
                editedComment.text = this.text;
                editedComment.attachments = this.attachments;
            }
        } else {
            Service service = thread.service;
            String userId = thread.userId;
            Comment newComment = new Comment();
            newComment.parent = this.commentToEdit;
            newComment.text = this.text;
            newComment.attachments = this.attachments;
            UserInfo userInfo = service.userInfo;
            // The nickname from the user info wins; the service display name is used only when no
            // user info is set.
            String authorName = userInfo != null ? userInfo.nickname : service.getDisplayName();
            newComment.profile = new ProfileInfo(authorName, userId);
            newComment.date = service.createdTime;
            newComment.remoteId = -1L;
            newComment.localId = this.itemId;
            String commentId = newComment.id;
            SimpleDateFormat dateFormat = DateFormats.DEFAULT_FORMAT;
            String key;
            // comments without a server id are keyed by their local id
            if (TextUtils.isEmpty(commentId)) {
                key = String.valueOf(newComment.localId);
            } else {
                key = newComment.id;
            }
            // For a reply, the flat comments list is rebuilt from the id map so each entry is
            // passed to thread.addComment once, skipping any already in the list.
            if (this.commentToEdit != null) {
                thread.commentsById.put(key, newComment);
                this.commentToEdit.addReply(newComment);
                thread.comments = new ArrayList<>(thread.commentsById.size());
                for (Comment comment : thread.commentsById.values()) {
                    if (!thread.comments.contains(comment)) {
                        thread.addComment(comment);
                    }
                }
            } else {
                thread.comments.add(newComment);
                thread.commentsById.put(key, newComment);
            }
            // Both add paths count one more comment, whether top-level or reply.
            thread.totalCount++;
        }
        return thread;
    }
}
