/*
 * One shared consumer keeps the token and its expiry time in static fields. The write in accept
 * and the static synchronized read both lock the class object, so a reader never sees a new token
 * paired with an old expiry.
 */
package app.oauth;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.functions.Consumer;

/**
 * Keeps the access token of an OAuth token response (client credentials), so the upload client
 * can authorize with it until it expires.
 */
public final class TokenResultHandler implements Consumer<JsonElement> {
    public static final TokenResultHandler TOKEN_RESPONSE = new TokenResultHandler();

    private static String accessToken;
    private static long expiresAt;

    private TokenResultHandler() {
    }

    @Override
    public void accept(JsonElement response) {
        JsonObject json = response.getAsJsonObject();
        // A missing expires_in gives 0, so the token counts as expired from the moment it is
        // stored. A value of 3600 puts the expiry 3,600,000 ms ahead.
        long expiresIn = json.has("expires_in") ? json.get("expires_in").getAsLong() : 0L;
        synchronized (TokenResultHandler.class) {
            // Without access_token this line throws before either field changes, so the previous
            // token and expiry stay in place.
            accessToken = json.get("access_token").getAsString();
            expiresAt = System.currentTimeMillis() + expiresIn * 1000L;
        }
    }

    /** The stored token, or null when none was received or it has expired. */
    public static synchronized String getAccessToken() {
        return accessToken != null && System.currentTimeMillis() < expiresAt ? accessToken : null;
    }
}
