/*
 * One Function class backing three shared instances, PASS_THROUGH for kind 0, EMPTY_ARRAY for kind
 * 1 and DEFAULT for kind 2, so each stream picks its step by instance.
 */
package app.service2;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

/**
 * Kind 0 parses a profile. Kind 1 maps an error to an empty JSON array, and any other kind maps it
 * to EmptyList.INSTANCE.
 */
public final class JsonMapper implements io.reactivex.functions.Function {
    
    public static final app.service2.JsonMapper PASS_THROUGH;
    
    @Override
    public final java.lang.Object apply(java.lang.Object obj) {
        switch(kind) {
            case 0: 
                return com.evsanor.pressreader.android.core.analytics.customprofiles.Profile.ProfileParser.parse((JsonElement)obj);
            case 1: 
            {
                // The throwable is only cast and plays no part in the result; a non-Throwable
                // input throws ClassCastException.
                Throwable throwable = (Throwable)obj;
                // Each call builds a new mutable JsonArray.
                return new JsonArray();
            }
            default: 
            {
                Throwable throwable = (Throwable)obj;
                // EmptyList.INSTANCE is one shared, read-only Kotlin list.
                return ((java.lang.Object)kotlin.collections.EmptyList.INSTANCE);
            }
        }
    }
    
    static 
    {
        PASS_THROUGH = new app.service2.JsonMapper(0);
        EMPTY_ARRAY = new app.service2.JsonMapper(1);
        DEFAULT = new app.service2.JsonMapper(2);
    }
    
    public JsonMapper(int i) {
        kind = i;
    }
    
    public final int kind;
    
    public static final app.service2.JsonMapper EMPTY_ARRAY;
    
    public static final app.service2.JsonMapper DEFAULT;
}
