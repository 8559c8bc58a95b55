/*
 * Serves as both an Rx Function and an Rx Consumer, with kind picking the behaviour and target
 * cast to the type that kind expects. As a Function (kind 2) it turns a vote response into an int
 * array of likes, dislikes and the user's vote. As a Consumer (kind 7) it handles a failed vote
 * request: it logs the error, hides progress and shows a network-error toast. Any other kind, or
 * calling a method with a kind it does not serve, throws IllegalStateException.
 */
package callbacks;

import android.content.Context;
import android.widget.Toast;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.reading.seltanix.comments.BaseCommentsThreadView;
import com.google.gson.JsonElement;

import adapters.CommentsAdapter;
import app.di3.AppComponent;
import commentmodel.Comment;
import json.JsonHelper;

/**
 * Callbacks of a comment vote by kind: kind 2 maps the VoteForPost response to the counts
 * {likes, dislikes, vote} (as CommentVoteCallable returns them offline); kind 7 is the error end
 * of the vote request on a comments thread view.
 */
public final class VoteCallbacks implements io.reactivex.functions.Function<Object, Object>, io.reactivex.functions.Consumer<Object> {
    public final Object target;
    public final int kind;

    public VoteCallbacks(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 2: {
                // For this kind, target must be a CommentVoteInfo; any other type fails with
                // ClassCastException.
                CommentsAdapter.CommentVoteInfo info = (CommentsAdapter.CommentVoteInfo) this.target;
                JsonElement response = (JsonElement) obj;
                Comment comment = info.comment;
                // Counts the server leaves out keep the comment's current values.
                int likes = JsonHelper.getInt(response, comment.likes, "Likes", "likes");
                int dislikes = JsonHelper.getInt(response, comment.dislikes, "Dislikes", "dislikes");
                // The fallback vote comes from info, not from the comment. Example: a response
                // holding only Likes = 5, for a comment at 3 likes and 1 dislike, yields {5, 1,
                // info.vote}.
                int vote = JsonHelper.getInt(response, info.vote, "UserVote", "userVote");
                return new int[]{likes, dislikes, vote};
            }
            default:
                throw new IllegalStateException("Unknown kind " + this.kind);
        }
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 7: {
                BaseCommentsThreadView view = (BaseCommentsThreadView) this.target;
                // For this kind, obj must be a Throwable; it is logged before the view is touched.
                timber.log.Timber.e((Throwable) obj);
                view.dismissProgress();
                // The toast text and the toast itself use the application context held by
                // AppComponent, not the view's context.
                Context context = AppComponent.getInstance().appContext;
                Toast.makeText(context, context.getString(R.string.error_network_error), Toast.LENGTH_SHORT).show();
                return;
            }
            default:
                throw new IllegalStateException("Unknown kind " + this.kind);
        }
    }
}
