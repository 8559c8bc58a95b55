/*
 * Maps JSON responses to app values, with kind choosing the result: RESPONSE builds a ProfileInfo,
 * VOTES reads three vote counts into an int array, and STATUS reads an onboarding status.
 */
package app.service2;

import app.onboarding2.OnboardingStatus;
import app.profile.parse.ProfileInfo;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class ResponseMapper implements io.reactivex.functions.Function {
    
    public static final app.service2.ResponseMapper RESPONSE;
    
    public static final app.service2.ResponseMapper VOTES;
    
    @Override
    public final java.lang.Object apply(java.lang.Object obj) {
        switch(kind) {
            case 0: 
            {
                com.google.gson.JsonElement jsonelement = (com.google.gson.JsonElement)obj;
                return ((java.lang.Object)new ProfileInfo(jsonelement));
            }
            case 1: 
            {
                com.google.gson.JsonObject jsonobject = ((com.google.gson.JsonElement)obj).getAsJsonObject();
                // The order is vote, like count, hate count:
                // {"Vote":1,"LikeItVotes":10,"HateItVotes":2} gives [1, 10, 2]. A missing field
                // makes get return null and the call throws.
                return ((java.lang.Object)(new int[] { 
                    jsonobject.get("Vote").getAsInt(), 
                    jsonobject.get("LikeItVotes").getAsInt(), 
                    jsonobject.get("HateItVotes").getAsInt()
                }));
            }
        }
        // Kinds other than 0 and 1 fall out of the switch to here.
        com.google.gson.JsonElement jsonelement1 = (com.google.gson.JsonElement)obj;
        // Stays UNKNOWN for a non-object or for an object without "status".
        OnboardingStatus onboardingstatus = OnboardingStatus.UNKNOWN;
        if(true == jsonelement1.isJsonObject()) {
            com.google.gson.JsonObject jsonobject1 = jsonelement1.getAsJsonObject();
            if(true == jsonobject1.has("status")) {
                onboardingstatus = OnboardingStatus.Companion.findByCode(jsonobject1.get("status").getAsInt());
            }
        }
        return ((java.lang.Object)onboardingstatus);
    }
    
    static 
    {
        RESPONSE = new app.service2.ResponseMapper(0);
        VOTES = new app.service2.ResponseMapper(1);
        STATUS = new app.service2.ResponseMapper(2);
    }
    
    public ResponseMapper(int i) {
        kind = i;
    }
    
    public final int kind;
    
    public static final app.service2.ResponseMapper STATUS;
}
