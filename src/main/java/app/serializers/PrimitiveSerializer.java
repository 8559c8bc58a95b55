/*
 * Gson serializer that writes a ZoomLevel as a JSON string built from getValue by String.valueOf,
 * so the zoom is written as text, not as a JSON number.
 */
package app.serializers;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import app.session.ZoomLevel;

import java.lang.reflect.Type;

import kotlin.jvm.internal.Intrinsics;

public final class PrimitiveSerializer implements JsonSerializer {
    @Override
    public final JsonElement serialize(Object o, Type typeOfSrc,
                                       JsonSerializationContext context) {
        ZoomLevel src = (ZoomLevel) o;
        // Both src and typeOfSrc must be non-null, or the Kotlin check throws before anything is
        // written.
        Intrinsics.checkNotNullParameter(src, "src");
        Intrinsics.checkNotNullParameter(typeOfSrc, "typeOfSrc");
        return new JsonPrimitive(String.valueOf(src.getValue()));
    }
}
