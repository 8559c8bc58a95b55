/*
 * Builds a home-feed entry from JSON, keeping the id read from "Id" or "id". The section field is
 * left unset for the caller to assign later.
 */
package app.catalog;

import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.reading.seltanix.model.HomeFeedSection;

import json.JsonHelper;

public final class HomeFeedItem {
    public final String id;
    public HomeFeedSection section;

    public HomeFeedItem(JsonObject json) {
        this.id = JsonHelper.getString(json, null, "Id", "id");
        JsonHelper.getString(json, null, "Title", "title");
        JsonHelper.getString(json, null, "IssueDate", "issue.date");
    }

}
