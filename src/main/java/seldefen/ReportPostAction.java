/*
 * Represents reporting a post with a numeric reason, keyed by postId, with the article id, post id
 * and reason in its JSON payload. It is built from arguments, or the cursor constructor restores
 * rowId, postId and the payload from a saved row. getType returns 2.
 */
package seldefen;

import android.database.Cursor;

import com.google.gson.JsonParser;

import app.di3.AppComponent;
import json.JsonHelper;

public final class ReportPostAction extends OfflineAction {
    public String postId;

    public ReportPostAction(String articleId, String postId, int reason) {
        this.postId = postId;
        JsonHelper.JsonResponseBuilder builder = new JsonHelper.JsonResponseBuilder();
        builder.json.addProperty("article_id", articleId);
        builder.json.addProperty("post_id", postId);
        // reason is stored as a JSON number under the report key.
        builder.json.addProperty("report", reason);
        data = builder.json;
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public String getItemId() {
        return postId;
    }

    public ReportPostAction(Cursor cursor) {
        int idxSid = cursor.getColumnIndex("service_id");
        int idxActionId = cursor.getColumnIndex("action_id");
        int idxOnItem = cursor.getColumnIndex("action_on_item");
        int idxData = cursor.getColumnIndex("action_data");
        if (AppComponent.getInstance().getServiceManager().findById(cursor.getLong(idxSid)) == null) {
            AppComponent.getInstance().getServiceManager().refresh();
        }
        rowId = cursor.getLong(idxActionId);
        postId = cursor.getString(idxOnItem);
        // Parsing fails with an exception if the stored action_data is not the text of a JSON
        // object.
        data = new JsonParser().parse(cursor.getString(idxData)).getAsJsonObject();
        JsonHelper.optString(data, "article_id", "");
    }
}
