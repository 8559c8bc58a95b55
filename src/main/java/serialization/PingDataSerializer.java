/*
 * Gson serializer that flattens a PingData into one JSON object. toMap turns the ping, its
 * sessionData, its itemData and that item's metadata each into a Map by writing it to JSON and
 * reading it back. The maps are then merged and written out as one tree. The Gson used is built
 * once per serializer and registers PlaybackInfoSerializer, so any PlaybackInfo met during these
 * round trips goes through that serializer.
 */
package serialization;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.marfeel.compass.core.model.PingData;
import com.marfeel.compass.core.model.multimedia.PlaybackInfo;

import java.lang.reflect.Type;
import java.util.Map;

import app.util.AppUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.collections.MapsKt;

public final class PingDataSerializer implements JsonSerializer {
    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls still build only one Gson.
     */
    public final Lazy<Gson> gsonLazy = LazyKt.lazy(GsonFactory.INSTANCE);

    public static final class GsonFactory extends Lambda<Gson> implements Function0<Gson> {
        public static final GsonFactory INSTANCE = new GsonFactory();

        public GsonFactory() {
            super(0);
        }

        @Override
        public final Gson invoke() {
            GsonBuilder configureGson = AppUtils.configureGson(new GsonBuilder());
            return configureGson.registerTypeAdapter(PlaybackInfo.class, new PlaybackInfoSerializer()).create();
        }
    }

    @Override
    public final JsonElement serialize(Object obj, Type type, JsonSerializationContext jsonSerializationContext) {
        PingData pingData = (PingData) obj;
        Intrinsics.checkNotNullParameter(pingData, "src");
        Intrinsics.checkNotNullParameter(type, "typeOfSrc");
        Map<?, ?> map = toMap(pingData);
        Map<?, ?> map2 = toMap(pingData.sessionData);
        Map<?, ?> map3 = toMap(pingData.itemData);
        // itemData is dereferenced without a check, so it must be non-null. For example, a key
        // present in both itemData and its metadata takes the metadata value.
        Map<?, ?> map4 = toMap(pingData.itemData.metadata);
        // Flattens all parts into one JSON object; later maps override earlier keys.
        JsonElement jsonTree = getGson().toJsonTree((Object) MapsKt.plus(MapsKt.plus(MapsKt.plus(map, map2), map3), map4));
        Intrinsics.checkNotNullExpressionValue(jsonTree, "gson.toJsonTree(pingData… itemData + itemMetadata)");
        return jsonTree;
    }

    public final Gson getGson() {
        Object value = this.gsonLazy.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-gson>(...)");
        return (Gson) value;
    }

    public final <T> Map<?, ?> toMap(T t) {
        // If t serializes to JSON null, fromJson returns null and the check that follows throws.
        Object fromJson = getGson().fromJson(getGson().toJson(t), Map.class);
        Intrinsics.checkNotNullExpressionValue(fromJson, "gson.fromJson(gson.toJson(src), Map::class.java)");
        return (Map) fromJson;
    }
}
