/*
 * Represents an action on one post, keyed by postId, whose payload carries the article, post and
 * issue ids. It is built from arguments or rebuilt from a saved row. On the row path postId comes
 * from the action_on_item column and the payload from action_data parsed as JSON. getType returns
 * 3.
 */
package seldefen;

import android.database.Cursor;

import com.google.gson.JsonParser;

import app.di3.AppComponent;
import kotlin.jvm.internal.Intrinsics;
import json.JsonHelper;

public final class PostCommentAction extends OfflineAction {
    public String postId;

    /**
     * rowId keeps its default 0 on this path; only the cursor constructor fills it.
     */
    public PostCommentAction(String issueId, String articleId, String postId) {
        this.postId = postId;
        JsonHelper.JsonResponseBuilder builder = new JsonHelper.JsonResponseBuilder();
        builder.json.addProperty("article_id", articleId);
        builder.json.addProperty("post_id", postId);
        builder.json.addProperty("issue_id", issueId);
        data = builder.json;
    }

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public String getItemId() {
        return postId;
    }

    public PostCommentAction(Cursor cursor) {
        int idxSid = cursor.getColumnIndex("service_id");
        int idxActionId = cursor.getColumnIndex("action_id");
        int idxOnItem = cursor.getColumnIndex("action_on_item");
        int idxData = cursor.getColumnIndex("action_data");
        // An unknown service_id triggers a refresh of the service manager, but the row is read the
        // same way whatever the lookup returns.
        if (AppComponent.getInstance().getServiceManager().findById(cursor.getLong(idxSid)) == null) {
            AppComponent.getInstance().getServiceManager().refresh();
        }
        rowId = cursor.getLong(idxActionId);
        String string = cursor.getString(idxOnItem);
        Intrinsics.checkNotNullExpressionValue(string, "cursor.getString(idxOnItem)");
        postId = string;
        data = new JsonParser().parse(cursor.getString(idxData)).getAsJsonObject();
    }
}
