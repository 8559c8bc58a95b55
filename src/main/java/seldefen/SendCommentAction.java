/*
 * Represents sending a comment on an article, possibly as a reply and with attachments, keyed by
 * articleId. The argument constructor builds a JSON payload with method, issue, article, subject
 * and text, then adds a parent reference and an attachment string when present. The cursor
 * constructor restores only rowId and the payload, and recovers articleId from the payload's
 * article_id through getArticleId. getType returns 4.
 */
package seldefen;

import android.database.Cursor;

import com.google.gson.JsonParser;

import java.util.ArrayList;

import app.catalog.newspapers.PublicationsMapper;
import app.di3.AppComponent;
import kotlin.jvm.internal.Intrinsics;
import json.JsonHelper;
import wk.AttachmentRef;
import commentmodel.Comment;

public final class SendCommentAction extends OfflineAction {
    public String articleId;

    public SendCommentAction(final String input_method, final String issueId, final Comment parent,
                             final String articleId, final String subject, final String text,
                             final ArrayList<AttachmentRef> attachments) {
        this.articleId = articleId;
        final JsonHelper.JsonResponseBuilder builder = new JsonHelper.JsonResponseBuilder();
        builder.json.addProperty("method", input_method);
        builder.json.addProperty("issue_id", issueId);
        builder.json.addProperty("article_id", articleId);
        builder.json.addProperty("subject", subject);
        builder.json.addProperty("text", text);
        data = builder.json;
        // A parent with a server id is referenced by parent_comment_id; one without falls back to
        // its offlineId under offline_parent_comment_id, so a reply sets exactly one of the two
        // keys.
        if (parent != null) {
            if (parent.id != null) {
                data.addProperty("parent_comment_id", parent.id);
            } else {
                data.addProperty("offline_parent_comment_id", parent.offlineId);
            }
        }
        // A null or empty list adds no attachments key at all.
        if (attachments != null && attachments.size() > 0) {
            String s = "";
            // Each pass hands the text built so far and the &fileIds= separator to
            // PublicationsMapper.appendPair, then appends this attachment's fileId.
            for (AttachmentRef attachment : attachments) {
                s = PublicationsMapper.appendPair(s, "&fileIds=").append(attachment.fileId).toString();
            }
            data.addProperty("attachments", s);
        }
    }

    @Override
    public int getType() {
        return 4;
    }

    @Override
    public String getItemId() {
        return articleId;
    }

    public final String getArticleId() {
        // Reads article_id with an empty-string default, so articleId on the row path comes from
        // the JSON, not from a column.
        return JsonHelper.optString(data, "article_id", "");
    }

    public SendCommentAction(Cursor cursor) {
        int idxSid = cursor.getColumnIndex("service_id");
        int idxActionId = cursor.getColumnIndex("action_id");
        int idxData = cursor.getColumnIndex("action_data");
        if (AppComponent.getInstance().getServiceManager().findById(cursor.getLong(idxSid)) == null) {
            AppComponent.getInstance().getServiceManager().refresh();
        }
        rowId = cursor.getLong(idxActionId);
        data = new JsonParser().parse(cursor.getString(idxData)).getAsJsonObject();
        String s = getArticleId();
        Intrinsics.checkNotNull(s);
        articleId = s;
    }
}
