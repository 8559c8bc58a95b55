/*
 * Gson serializer that PlaybackInfoSerializer registers for Boolean.
 */
package serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import kotlin.jvm.internal.Intrinsics;

/* Writes booleans as the numbers 1 and 0. */
public final class BooleanSerializer implements JsonSerializer {
    @Override
    public final JsonElement serialize(Object obj, Type type, JsonSerializationContext jsonSerializationContext) {
        int i = 0;
        // obj is cast and unboxed, so it must be a non-null Boolean; false leaves i at 0.
        if (((Boolean) obj).booleanValue()) {
            i = 1;
        }
        // type is checked only after the value is worked out, and is not otherwise used.
        Intrinsics.checkNotNullParameter(type, "typeOfSrc");
        return new JsonPrimitive(Integer.valueOf(i));
    }
}
