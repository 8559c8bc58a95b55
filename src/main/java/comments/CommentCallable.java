/*
 * Callable that records a report on a comment post as an offline action for the given service. It
 * returns whatever OfflineActions.add or OfflineActions.update returns.
 */
package comments;

import com.evsanor.pressreader.android.core.Service;

import java.util.concurrent.Callable;

import actionstore.OfflineActions;
import seldefen.OfflineAction;
import seldefen.ReportPostAction;

public final class CommentCallable implements Callable {
    public final String articleId;
    public final String postId;
    public final int type;
    public final Service service;

    @Override
    public final Object call() {
        String articleId = this.articleId;
        String postId = this.postId;
        int type = this.type;
        Service service = this.service;
        ReportPostAction reportPostAction = new ReportPostAction(articleId, postId, type);
        // A matching pending report is updated in its existing row, so reporting the same post
        // again while offline leaves one action instead of two.
        OfflineAction existing = (ReportPostAction) OfflineActions.findExisting(reportPostAction, service);
        return existing == null ? OfflineActions.add(service, reportPostAction) : OfflineActions.update(service, reportPostAction, existing.rowId);
    }

    public CommentCallable(String articleId, String postId, int type, Service service) {
        this.articleId = articleId;
        this.postId = postId;
        this.type = type;
        this.service = service;
    }
}
