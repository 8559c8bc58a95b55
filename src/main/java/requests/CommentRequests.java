/*
 * Static helper that builds the comment-thread request and reduces the reply to three counts.
 */
package requests;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.RestRequest;

import app.core.ResultDispatcher;
import commentmodel.CommentThread;
import io.reactivex.Single;

/** Comment thread requests. */
public final class CommentRequests {
    private CommentRequests() {
    }

    /**
     * The thread's counts as the server has them after a change to one of its comments: comments,
     * likes and dislikes, in that order. The thread is fetched again (articlecomments/GetArticleThread).
     */
    public static Single<int[]> requestComments(Service service, String articleId, int commentId) {
        RestRequest request = new RestRequest(service, "articlecomments/GetArticleThread");
        request.addParameter("articleid", articleId);
        // Parameters are sent as strings, and useContentProxy is always sent as true.
        request.addParameter("useContentProxy", "true");
        // The reply passes through ResultDispatcher and is then cast to CommentThread; a result of
        // any other type fails the Single with ClassCastException.
        return request.get().map(new ResultDispatcher(service, 1)).map(result -> {
            CommentThread thread = (CommentThread) result;
            // Callers depend on this order: index 0 is comments, 1 is likes and 2 is dislikes.
            return new int[]{thread.commentsCount, thread.likesCount, thread.dislikesCount};
        });
    }
}
