/*
 * Requests a profile's collections as raw JSON and turns the response into a CollectionList tied
 * to that profile.
 */
package app.util;

import app.collections.CollectionList;
import app.service2.CollectionRequests;
import app.service2.ResultTransformer;

import com.evsanor.pressreader.android.core.Service;
import com.google.gson.JsonElement;

import io.reactivex.Single;

import kotlin.Pair;

/** Loads the collections of one profile (user/{profile}/collections) as a list keyed to it. */
public final class CollectionLoader {
    private CollectionLoader() {
    }

    /** The profile's collections; a failed request gives an empty list, as in CollectionRequests. */
    public static Single<CollectionList> loadCollections(Service service, final String profileId) {
        Single<JsonElement> items = CollectionRequests.getUserCollections(service, profileId);
        // The profile id travels with the JSON array, so ResultTransformer.ENTRY, which maps the
        // pair to a CollectionList, knows whose list it builds.
        return items.map(array -> new Pair<>(profileId, array)).map(ResultTransformer.ENTRY);
    }
}
