/*
 * A Consumer whose behavior is fixed by a constructor mode, with target and argument cast
 * differently in each mode. Mode 0 restarts device registration for the authorizer's url in the
 * given region and ignores the emitted value. Mode 1 replaces the loader's newspapers with an
 * error result and passes that result to the completion function. Any other mode writes three vote
 * counts into a comment and refreshes the comments view.
 */
package app.auth;

import com.evsanor.pressreader.android.reading.seltanix.comments.BaseCommentsThreadView;

import kotlin.jvm.functions.Function1;

import commentmodel.Comment;
import app.core.Result;
import app.catalog5.CatalogLoader;
import adapters.CommentsAdapter;

public final class CompletionCallback implements io.reactivex.functions.Consumer {
    public final int mode;
    public final Object target;
    public final Object argument;

    @Override
    public final void accept(Object obj) {
        switch (mode) {
            case 0:
                {
                    DeviceAuthorizer deviceAuthorizer = (DeviceAuthorizer) target;
                    String region = (String) argument;
                    deviceAuthorizer.tryRegisterDevice(deviceAuthorizer.url, region);
                    return;
                }
            case 1:
                {
                    CatalogLoader loader = (CatalogLoader) target;
                    Function1 completion = (Function1) argument;
                    // The assignment runs first, so the completion receives the same Result that
                    // is now stored in loader.newspapers.
                    completion.invoke(loader.newspapers = Result.withError$default(loader.newspapers, "", true, null, false, 12, null));
                    return;
                }
            default:
                {
                    BaseCommentsThreadView view = (BaseCommentsThreadView) target;
                    CommentsAdapter.CommentHolder holder = (CommentsAdapter.CommentHolder) argument;
                    // The array must hold at least three entries, in the order likes, dislikes,
                    // user vote; a shorter one throws ArrayIndexOutOfBoundsException after
                    // progress has already been dismissed.
                    int[] counts = (int[]) obj;
                    view.dismissProgress();
                    Comment comment = holder.comment;
                    int likes = counts[0];
                    int dislikes = counts[1];
                    int userVote = counts[2];
                    comment.likes = likes;
                    comment.dislikes = dislikes;
                    comment.userVote = userVote;
                    // The holder is cast to CommentVoteInfo, so it must also implement that type.
                    view.onCommentUpdated((CommentsAdapter.CommentVoteInfo) holder);
                    return;
                }
        }
    }

    public CompletionCallback(Object target, Object argument, int mode) {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
    }
}
