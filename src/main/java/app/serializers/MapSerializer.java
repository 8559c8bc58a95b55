/*
 * Copies the map's entries into key-value pairs in iteration order, then writes each pair as a
 * two-element JSON array inside one outer array.
 */
package app.serializers;

import app.util.Collections2;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Pair;

import kotlin.collections.EmptyList;

// Writes a map as a JSON array of [key, value] arrays.
public final class MapSerializer implements JsonSerializer {
    @Override
    public final JsonElement serialize(Object o, Type typeOfSrc,
                                       JsonSerializationContext context) {
        Map src = (Map) o;
        List listOfPairs;
        Intrinsics.checkNotNullParameter(src, "src");
        Intrinsics.checkNotNullParameter(typeOfSrc, "typeOfSrc");
        // Empty and single-entry maps get fixed lists with no ArrayList; larger maps get an
        // ArrayList sized to the map, so it never has to grow.
        if (src.size() == 0) {
            listOfPairs = EmptyList.INSTANCE;
        } else {
            Iterator it = src.entrySet().iterator();
            if (!it.hasNext()) {
                listOfPairs = EmptyList.INSTANCE;
            } else {
                Map.Entry entry = (Map.Entry) it.next();
                if (!it.hasNext()) {
                    listOfPairs = Collections2.listOf(new Pair(entry.getKey(), entry.getValue()));
                } else {
                    ArrayList arrayList = new ArrayList(src.size());
                    arrayList.add(new Pair(entry.getKey(), entry.getValue()));
                    do {
                        Map.Entry entry2 = (Map.Entry) it.next();
                        arrayList.add(new Pair(entry2.getKey(), entry2.getValue()));
                    } while (it.hasNext());
                    listOfPairs = arrayList;
                }
            }
        }
        // Example: a map of "a" to "1" and "b" to "2" becomes [["a","1"],["b","2"]], and an empty
        // map becomes [].
        JsonArray array = new JsonArray(listOfPairs.size());

        for (Pair entry : (List<Pair>) listOfPairs) {
            JsonArray entryArray = new JsonArray(2);
            // Keys and values must be Strings, and Gson writes a null as JSON null. Any other type
            // fails the cast with ClassCastException.
            entryArray.add((String) entry.getFirst());
            entryArray.add((String) entry.getSecond());
            array.add(entryArray);
        }
        return array;
    }

}
