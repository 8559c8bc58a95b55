/*
 * Represents a vote on an article, keyed by articleId, with the article id and an integer vote in
 * its JSON payload. It is built from arguments or rebuilt from a saved row. getVote reads the vote
 * back out of the payload rather than from a field, so it behaves the same on both paths. getType
 * returns 0.
 */
package seldefen;

import android.database.Cursor;

import com.google.gson.JsonParser;

import app.di3.AppComponent;
import kotlin.jvm.internal.Intrinsics;
import json.JsonHelper;

public final class VoteArticleAction extends OfflineAction {
    public String articleId;

    public VoteArticleAction(String articleId, int vote) {
        Intrinsics.checkNotNullParameter(articleId, "articleId");
        this.articleId = articleId;
        JsonHelper.JsonResponseBuilder builder = new JsonHelper.JsonResponseBuilder();
        builder.json.addProperty("article_id", articleId);
        builder.json.addProperty("vote", vote);
        this.data = builder.json;
    }

    public final int getVote() {
        // Throws if data has no vote member, since Gson's get returns null then; a restored
        // payload must therefore still hold vote.
        return this.data.get("vote").getAsInt();
    }

    @Override
    public final String getItemId() {
        return this.articleId;
    }

    @Override
    public final int getType() {
        return 0;
    }

    public VoteArticleAction(Cursor cursor) {
        int idxSid = cursor.getColumnIndex("service_id");
        int idxActionId = cursor.getColumnIndex("action_id");
        int idxOnItem = cursor.getColumnIndex("action_on_item");
        int idxData = cursor.getColumnIndex("action_data");
        if (AppComponent.getInstance().getServiceManager().findById(cursor.getLong(idxSid)) == null) {
            AppComponent.getInstance().getServiceManager().refresh();
        }
        this.rowId = cursor.getLong(idxActionId);
        String string = cursor.getString(idxOnItem);
        Intrinsics.checkNotNullExpressionValue(string, "cursor.getString(idxOnItem)");
        this.articleId = string;
        this.data = new JsonParser().parse(cursor.getString(idxData)).getAsJsonObject();
    }
}
