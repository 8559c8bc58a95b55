/*
 * Represents setting which collections an article belongs to, keyed by articleId. The argument
 * constructor splits the given collections into two comma-joined id lists in the JSON payload. The
 * cursor constructor restores rowId, articleId and the payload from a saved row. getType returns
 * 5.
 */
package seldefen;

import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.JsonParser;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

import java.util.HashSet;
import java.util.Set;

import app.di3.AppComponent;
import kotlin.jvm.internal.Intrinsics;
import json.JsonHelper;

public final class SetArticleCollectionsAction extends OfflineAction {
    public String articleId;

    public SetArticleCollectionsAction(String articleId, Set<? extends Collection> collections) {
        Intrinsics.checkNotNullParameter(articleId, "articleId");
        Intrinsics.checkNotNullParameter(collections, "collections");
        this.articleId = articleId;
        // Both are HashSets, so duplicate ids collapse and the joined order follows hash
        // iteration, not the input order.
        Set noUuid = new HashSet();
        Set onlyUuid = new HashSet();
        for (Collection collection : collections) {
            Long l = collection.localId;
            // A collection whose localId is exactly -1 contributes its id to noUuid; any other,
            // including a null localId, contributes String.valueOf(localId) to onlyUuid, so a null
            // becomes the text null.
            if (l == null || l.longValue() != -1) {
                onlyUuid.add(String.valueOf(collection.localId));
            } else {
                String str = collection.id;
                Intrinsics.checkNotNullExpressionValue(str, "collection.id");
                noUuid.add(str);
            }
        }
        JsonHelper.JsonResponseBuilder builder = new JsonHelper.JsonResponseBuilder();
        builder.json.addProperty("article_id", articleId);
        // noUuid goes out as collections and onlyUuid as offline_collections; an empty set joins
        // to an empty string, and ids a and b give a,b in either order.
        String join = TextUtils.join(",", noUuid);
        builder.json.addProperty("collections", join);
        String join2 = TextUtils.join(",", onlyUuid);
        builder.json.addProperty("offline_collections", join2);
        this.data = builder.json;
    }

    @Override
    public final String getItemId() {
        return this.articleId;
    }

    @Override
    public final int getType() {
        return 5;
    }

    public SetArticleCollectionsAction(Cursor cursor) {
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
