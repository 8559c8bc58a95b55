/*
 * Represents a vote on a comment post, keyed by postId, with issue id, post id and an integer vote
 * in its JSON payload. The cursor constructor restores rowId, postId and the payload from a saved
 * row. getType returns 1.
 */
package seldefen;

import android.database.Cursor;

import com.google.gson.JsonParser;

import app.di3.AppComponent;
import kotlin.jvm.internal.Intrinsics;
import json.JsonHelper;

public final class VoteCommentAction extends OfflineAction {
    public String postId;

    public VoteCommentAction(String issueId, String postId, int vote) {
        this.postId = postId;
        JsonHelper.JsonResponseBuilder builder = new JsonHelper.JsonResponseBuilder();
        builder.json.addProperty("issue_id", issueId);
        builder.json.addProperty("post_id", postId);
        builder.json.addProperty("vote", vote);
        data = builder.json;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public String getItemId() {
        return postId;
    }

    public VoteCommentAction(Cursor cursor) {
        int idxSid = cursor.getColumnIndex("service_id");
        int idxActionId = cursor.getColumnIndex("action_id");
        int idxOnItem = cursor.getColumnIndex("action_on_item");
        int idxData = cursor.getColumnIndex("action_data");
        // When the row's service_id is not known to the service manager, refresh is called before
        // the rest of the row is read; the row is loaded whatever the lookup returns.
        if (AppComponent.getInstance().getServiceManager().findById(cursor.getLong(idxSid)) == null) {
            AppComponent.getInstance().getServiceManager().refresh();
        }
        rowId = cursor.getLong(idxActionId);
        String string = cursor.getString(idxOnItem);
        Intrinsics.checkNotNullExpressionValue(string, "cursor.getString(idxOnItem)");
        postId = string;
        data = new JsonParser().parse(cursor.getString(idxData)).getAsJsonObject();
        JsonHelper.optString(data, "issue_id", "");
    }
}
