/*
 * Loads a comment thread for an article as a single-value Rx stream. When the network is connected
 * it fetches the thread from the REST endpoint and maps the response through ResultDispatcher;
 * otherwise it rebuilds a thread only from comments stored as offline actions in the local
 * database. The offline thread links replies to parents, counts every stored comment and fills the
 * flat comment list from the id map in insertion order.
 */
package comments;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.SparseArray;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.RestRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import app.catalog.Article;
import commentmodel.Comment;
import commentmodel.CommentThread;
import app.service2.ReportReasons;
import app.core.NetworkUtils;
import app.core.ResultDispatcher;
import app.core.ServiceRepository;
import app.database2.SqlQueries;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import json.JsonHelper;
import logging.Logger;
import seldefen.SendCommentAction;
import offlinedata.CursorMapper;

public final class CommentsLoader {
    public final ServiceRepository serviceManager;

    public CommentsLoader(ServiceRepository serviceRepository) {
        this.serviceManager = serviceRepository;
    }

    public final Single<CommentThread> loadComments(Service service, Article article) {
        if (NetworkUtils.isConnected()) {
            String displayName = article.getDisplayName();
            SparseArray<String> reportReasons = ReportReasons.REPORT_REASONS;
            RestRequest restRequest = new RestRequest(service, "articlecomments/GetArticleThread");
            restRequest.addParameter("articleid", displayName);
            restRequest.addParameter("useContentProxy", "true");
            // On this path the thread comes only from the server response, so locally stored
            // unsent comments are not merged in here.
            return (Single) restRequest.get().map(new ResultDispatcher(service, 1));
        }
        CommentThread commentThread = new CommentThread();
        commentThread.service = service;
        commentThread.comments = new ArrayList<>();
        commentThread.commentsById = new LinkedHashMap<>();
        commentThread.articleId = article.getDisplayName();
        // The image URL is the text of the primary block, or an empty string when there is none.
        commentThread.imageUrl = article.getPrimaryBlock(true) != null ? article.getPrimaryBlock(true).text : "";
        commentThread.sourceId = article.source.getId();
        // offline actions of type 4 hold comments that are not yet sent
        String format = String.format("select * from %s where %s=? and %s=? and %s=?", "offline_actions", "service_id", "action_type", "action_on_item");
        String articleId = commentThread.articleId;
        // Rows are filtered by this service's id, action type 4 and the article id, so only this
        // article's stored comments are read.
        Cursor cursor = SqlQueries.rawQuery(format, new String[]{String.valueOf(service.serviceId), String.valueOf(4), articleId});
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    SendCommentAction sendCommentAction = (SendCommentAction) CursorMapper.fromCursor(4, cursor);
                    Comment comment = Comment.fromOfflineAction(service, sendCommentAction);
                    // Keyed by the local id as a string, matching the key AddCommentTask uses for
                    // a new comment that has no id.
                    commentThread.commentsById.put(String.valueOf(comment.localId), comment);
                    // A missing parent field yields -1 and so "-1"; a parent id 17 becomes "17"
                    // and is linked only if comment "17" came from an earlier row, since later
                    // rows are not yet in the map.
                    String parentId = String.valueOf((long) JsonHelper.getInt(sendCommentAction.data, "offline_parent_comment_id", -1));
                    if (!TextUtils.isEmpty(parentId) && !"0".equals(parentId) && commentThread.commentsById.containsKey(parentId)) {
                        commentThread.commentsById.get(parentId).addReply(comment);
                    }
                }
            } catch (Throwable throwable) {
                // On any failure the cursor is closed before the error is rethrown; a close error
                // is only logged so it cannot replace the original one.
                try {
                    cursor.close();
                } catch (Exception e) {
                    Logger.error(e);
                }
                throw throwable;
            }
        }
        // The normal path closes the cursor once all rows are read.
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e2) {
                Logger.error(e2);
            }
        }
        // The count includes replies as well as top-level comments, since every stored row is in
        // the map.
        commentThread.totalCount = commentThread.commentsById.size();
        commentThread.comments = new ArrayList<>(commentThread.commentsById.size());
        Iterator<Comment> iterator = commentThread.commentsById.values().iterator();
        while (iterator.hasNext()) {
            Comment next = iterator.next();
            if (!commentThread.comments.contains(next)) {
                commentThread.addComment(next);
            }
        }
        // The thread is already built on the calling thread; subscribeOn only moves delivery of
        // this ready value to the IO scheduler.
        return Single.just(commentThread).subscribeOn(Schedulers.io());
    }
}
