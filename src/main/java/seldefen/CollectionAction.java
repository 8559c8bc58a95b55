/*
 * Represents an action on one collection, identified only by its id, built either fresh from that
 * id or from a saved database row. The fresh path wraps the id in a JSON payload under
 * collection_id. The row path reads the row id, the item id and the stored JSON back from the
 * cursor. getItemId and getType expose the id and the fixed code 6.
 */
package seldefen;

import android.database.Cursor;

import com.google.gson.JsonParser;

import app.di3.AppComponent;
import kotlin.jvm.internal.Intrinsics;
import json.JsonHelper;

public final class CollectionAction extends OfflineAction {
    public String collectionId;

    /**
     * rowId stays at its default 0 here; only the cursor constructor sets it, so a fresh action
     * carries no row id.
     */
    public CollectionAction(String collectionId) {
        Intrinsics.checkNotNullParameter(collectionId, "collectionId");
        this.collectionId = collectionId;
        JsonHelper.JsonResponseBuilder builder = new JsonHelper.JsonResponseBuilder();
        builder.json.addProperty("collection_id", collectionId);
        this.data = builder.json;
    }

    @Override
    public final String getItemId() {
        return this.collectionId;
    }

    @Override
    public final int getType() {
        return 6;
    }

    public CollectionAction(Cursor cursor) {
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
        this.collectionId = string;
        this.data = new JsonParser().parse(cursor.getString(idxData)).getAsJsonObject();
    }
}
