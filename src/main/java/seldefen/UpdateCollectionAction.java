/*
 * Represents updating a collection's title and public flag, keyed by collectionId. The collection
 * id is not put in the JSON payload; it travels only as the item id, which the cursor constructor
 * reads back from the action_on_item column. That constructor also restores rowId and the payload.
 * getType returns 7.
 */
package seldefen;

import android.database.Cursor;

import com.google.gson.JsonParser;

import app.di3.AppComponent;
import kotlin.jvm.internal.Intrinsics;
import json.JsonHelper;

public final class UpdateCollectionAction extends OfflineAction {
    public String collectionId;

    public UpdateCollectionAction(String collectionId, String title, boolean isPublic) {
        // A null collectionId fails here at once, while a null title is accepted and stored by
        // Gson as JSON null.
        Intrinsics.checkNotNullParameter(collectionId, "collectionId");
        this.collectionId = collectionId;
        JsonHelper.JsonResponseBuilder builder = new JsonHelper.JsonResponseBuilder();
        builder.json.addProperty("title", title);
        builder.json.addProperty("is_public", isPublic);
        this.data = builder.json;
    }

    @Override
    public final String getItemId() {
        return this.collectionId;
    }

    @Override
    public final int getType() {
        return 7;
    }

    public UpdateCollectionAction(Cursor cursor) {
        int idxSid = cursor.getColumnIndex("service_id");
        int idxActionId = cursor.getColumnIndex("action_id");
        int idxOnItem = cursor.getColumnIndex("action_on_item");
        int idxData = cursor.getColumnIndex("action_data");
        if (AppComponent.getInstance().getServiceManager().findById(cursor.getLong(idxSid)) == null) {
            AppComponent.getInstance().getServiceManager().refresh();
        }
        this.rowId = cursor.getLong(idxActionId);
        String string = cursor.getString(idxOnItem);
        // A null action_on_item fails here with an exception instead of yielding a null id.
        Intrinsics.checkNotNullExpressionValue(string, "cursor.getString(idxOnItem)");
        this.collectionId = string;
        this.data = new JsonParser().parse(cursor.getString(idxData)).getAsJsonObject();
    }
}
