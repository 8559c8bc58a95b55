/*
 * Gives CollectionsMapper a LinkedHashSet of page set ids and an array of parsed JSON replies in
 * the same order, then checks the returned map. The cast is needed because apply returns Object.
 */
package app.service2;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import content.PageSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import org.junit.Test;

/** Bookmarks: the collections each saved page set belongs to, one reply per page set, in request order. */
public class CollectionsMapperTest {

    @Test
    @SuppressWarnings("unchecked")
    public void matchesEachReplyToItsPageSet() throws Exception {
        // A LinkedHashSet keeps insertion order, which pairs the replies with the ids: the first
        // reply goes to ps1, the second to ps2.
        Set<String> ids = new LinkedHashSet<>();
        ids.add("ps1");
        ids.add("ps2");
        Object[] replies = {
                JsonParser.parseString("{\"collections\":[{\"id\":\"c1\",\"name\":\"Travel\"},{\"id\":\"c2\",\"name\":\"Food\"}]}"),
                JsonParser.parseString("{\"collections\":[]}")};
        Map<String, Set<PageSet>> byId = (Map<String, Set<PageSet>>) new CollectionsMapper(ids).apply(replies);
        assertEquals(2, byId.get("ps1").size());
        // An empty collections array still gives the id an entry, holding an empty set.
        assertEquals(0, byId.get("ps2").size());
        // Names are gathered into a set, so the order of the PageSets does not matter.
        Set<String> names = new java.util.HashSet<>();
        for (PageSet set : byId.get("ps1")) {
            names.add(set.name);
        }
        assertEquals(Set.of("Travel", "Food"), names);
    }

    @Test(expected = IllegalStateException.class)
    public void aReplyWhoseCollectionsAreNotAnArrayFails() throws Exception {
        Set<String> ids = new LinkedHashSet<>();
        ids.add("ps1");
        // collections is an object here where an array is expected.
        JsonElement reply = JsonParser.parseString("{\"collections\":{}}");
        new CollectionsMapper(ids).apply(new Object[] {reply});
    }
}
