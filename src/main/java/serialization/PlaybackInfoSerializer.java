/*
 * Gson serializer for PlaybackInfo that writes it with its own lazily built Gson. That Gson is
 * configured by AppUtils.configureGson and adds BooleanSerializer, so Boolean values inside come
 * out as 1 and 0.
 */
package serialization;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.marfeel.compass.core.model.multimedia.PlaybackInfo;

import java.lang.reflect.Type;

import app.util.AppUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class PlaybackInfoSerializer implements JsonSerializer {
    public final Lazy<Gson> gsonLazy = LazyKt.lazy(BooleanGsonFactory.INSTANCE);

    public static final class BooleanGsonFactory extends Lambda<Gson> implements Function0<Gson> {
        public static final BooleanGsonFactory INSTANCE = new BooleanGsonFactory();

        public BooleanGsonFactory() {
            super(0);
        }

        @Override
        public final Gson invoke() {
            GsonBuilder configureGson = AppUtils.configureGson(new GsonBuilder());
            return configureGson.registerTypeAdapter(Boolean.class, new BooleanSerializer()).create();
        }
    }

    @Override
    public final JsonElement serialize(Object obj, Type type, JsonSerializationContext jsonSerializationContext) {
        PlaybackInfo playbackInfo = (PlaybackInfo) obj;
        Intrinsics.checkNotNullParameter(playbackInfo, "src");
        Intrinsics.checkNotNullParameter(type, "typeOfSrc");
        // A separate Gson is used instead of the passed context. When this serializer is
        // registered as it is in PingDataSerializer, the context's Gson routes PlaybackInfo back
        // here, so delegating to it would recurse without end. The inner Gson has no such
        // registration.
        Gson value = this.gsonLazy.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-gson>(...)");
        JsonElement jsonTree = value.toJsonTree(playbackInfo);
        Intrinsics.checkNotNullExpressionValue(jsonTree, "gson.toJsonTree(src)");
        return jsonTree;
    }
}
