/*
 * An ArrayList of Collection that also holds the id of its profile. fromJsonArray builds one in
 * array order and leaves profileId null for the caller to set.
 */
package app.collections;

import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

import com.google.gson.JsonArray;

import java.util.ArrayList;

/**
 * The collections of one profile, as loaded for the collections menu and pager.
 */
public class CollectionList extends ArrayList<Collection> {
    public String profileId;

    public CollectionList() {
    }

    public CollectionList(java.util.Collection<? extends Collection> collections) {
        super(collections);
    }

    /** The collections of a server response, in its order. */
    public static CollectionList fromJsonArray(JsonArray array) {
        CollectionList list = new CollectionList();
        for (int i = 0; i < array.size(); i++) {
            // Every element must be a JSON object; getAsJsonObject throws for anything else, and
            // then no list is returned.
            list.add(new Collection(array.get(i).getAsJsonObject()));
        }
        return list;
    }
}
