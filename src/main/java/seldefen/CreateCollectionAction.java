/*
 * Represents creating a collection, with a payload that holds a title and a public flag, built
 * either from arguments or from a stored row. Unlike the id-based actions, its item id is a fixed
 * path string, so the cursor constructor reads no action_on_item column. getType returns 8.
 */
package seldefen;

import android.database.Cursor;

import com.google.gson.JsonParser;

import app.di3.AppComponent;
import json.JsonHelper;

public final class CreateCollectionAction extends OfflineAction {
    @Override
    public int getType() {
        return 8;
    }

    @Override
    public String getItemId() {
        return "/pressreader/offline/create_collection";
    }

    public CreateCollectionAction(String groupId, boolean isPublic) {
        JsonHelper.JsonResponseBuilder builder = new JsonHelper.JsonResponseBuilder();
        // The groupId argument is stored under the title key, not as an id.
        builder.json.addProperty("title", groupId);
        builder.json.addProperty("is_public", isPublic);
        this.data = builder.json;
    }

    public CreateCollectionAction(Cursor cursor) {
        int idxSid = cursor.getColumnIndex("service_id");
        int idxActionId = cursor.getColumnIndex("action_id");
        int idxData = cursor.getColumnIndex("action_data");
        if (AppComponent.getInstance().getServiceManager().findById(cursor.getLong(idxSid)) == null) {
            AppComponent.getInstance().getServiceManager().refresh();
        }
        this.rowId = cursor.getLong(idxActionId);
        this.data = new JsonParser().parse(cursor.getString(idxData)).getAsJsonObject();
    }
}
