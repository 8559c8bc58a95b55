/*
 * Matches the results of several collection requests back to their page set ids. The input array
 * holds one JSON response per id, in the order the set is iterated, and each response's
 * collections array becomes a set of PageSet objects stored under that id.
 */
package app.service2;

import io.reactivex.functions.Function;
import content.PageSet;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class CollectionsMapper implements Function {
    public final Set collectionNames;

    public CollectionsMapper(Set set) {
        this.collectionNames = set;
    }

    @Override
    public final Object apply(Object obj) {
        Set collectionNames = this.collectionNames;
        Object[] objArr = (Object[]) obj;
        HashMap hashMap = new HashMap(collectionNames.size());
        int i = 0;
        // Depends on the set iterating in the same order used to build the requests: with ids {a,
        // b}, objArr[0] goes to a and objArr[1] to b.
        for (String key : (Iterable<String>) collectionNames) {
            int i2 = i + 1;
            JsonArray asJsonArray = ((JsonElement) objArr[i]).getAsJsonObject().get("collections").getAsJsonArray();
            HashSet hashSet = new HashSet(asJsonArray.size());
            for (int i3 = 0; i3 < asJsonArray.size(); i3++) {
                // PageSets that are equal by PageSet's equals collapse into one entry.
                hashSet.add(new PageSet(asJsonArray.get(i3).getAsJsonObject()));
            }
            hashMap.put(key, hashSet);
            i = i2;
        }
        return hashMap;
    }
}
