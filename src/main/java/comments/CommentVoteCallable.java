/*
 * Callable that queues a comment vote as an offline action and returns the counts to show at once,
 * as likes, dislikes and vote. A pending vote for the same post is updated in its row instead of
 * adding a second one.
 */
package comments;

import com.evsanor.pressreader.android.core.Service;

import java.util.concurrent.Callable;

import actionstore.OfflineActions;
import commentmodel.Comment;
import adapters.CommentsAdapter;
import json.JsonHelper;
import kotlin.jvm.internal.Intrinsics;
import seldefen.OfflineAction;
import seldefen.VoteCommentAction;

public final class CommentVoteCallable implements Callable {
    public final String articleId;
    public final CommentsAdapter.CommentVoteInfo info;
    public final Service service;

    @Override
    public final Object call() {
        String articleId = this.articleId;
        CommentsAdapter.CommentVoteInfo info = this.info;
        Service service = this.service;
        Intrinsics.checkNotNullParameter(info, "$info");
        String postId = info.comment.postId;
        Intrinsics.checkNotNullExpressionValue(postId, "info.comment.postId");
        int vote = info.vote;
        VoteCommentAction voteCommentAction = new VoteCommentAction(articleId, postId, vote);
        OfflineAction existing = (VoteCommentAction) OfflineActions.findExisting(voteCommentAction, service);
        if (existing == null) {
            OfflineActions.add(service, voteCommentAction);
        } else {
            OfflineActions.update(service, voteCommentAction, existing.rowId);
        }
        Comment comment = info.comment;
        int likes = comment.likes;
        int dislikes = comment.dislikes;
        // take back the earlier vote, pending or already sent, before counting the new one
        if (existing != null) {
            // The stored vote of the pending action decides what to undo. A missing vote field
            // reads as 0 and is therefore undone as a dislike.
            if (JsonHelper.getInt(existing.data, "vote", 0) != 1) {
                dislikes--;
            } else {
                likes--;
            }
        } else {
            // With nothing pending, userVote 0 means there is no earlier vote to undo, 1 undoes a
            // like and any other value undoes a dislike.
            int userVote = comment.userVote;
            if (userVote != 0) {
                if (userVote != 1) {
                    dislikes--;
                } else {
                    likes--;
                }
            }
        }
        int newVote = info.vote;
        // Example: 10 likes, 3 dislikes, userVote 1, nothing pending and a new vote of -1 give
        // likes 9, dislikes 4 and vote -1.
        if (newVote == 1) {
            likes++;
        } else {
            dislikes++;
        }
        return new int[]{likes, dislikes, newVote};
    }

    public CommentVoteCallable(String articleId, CommentsAdapter.CommentVoteInfo info, Service service) {
        this.articleId = articleId;
        this.info = info;
        this.service = service;
    }
}
