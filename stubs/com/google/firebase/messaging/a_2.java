// Stand-in for the token store of firebase-messaging (not served), under the short name the callers
// use: a = its preferences, a(subtype, entity) = the key of a token; a_3 = one stored token (static
// a(token, appVersion, time) encodes one, field a = the token).
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public final class a_2 {
    public final SharedPreferences a;

    public a_2(Context context) {
        this.a = context.getSharedPreferences("push_token_store", Context.MODE_PRIVATE);
    }

    public final String a(String subtype, String authorizedEntity) {
        return "token/" + subtype + "/" + authorizedEntity;
    }

    /** The stored token under that key, null when there is none. */
    public final synchronized a_3 b(String subtype, String authorizedEntity) {
        return a_3.b(a.getString(a(subtype, authorizedEntity), null));
    }

    public static final class a_3 {
        public final String a;
        public final String b;
        public final long c;

        a_3(String token, String appVersion, long timestamp) {
            this.a = token;
            this.b = appVersion;
            this.c = timestamp;
        }

        public static String a(String token, String appVersion, long timestamp) {
            try {
                JSONObject json = new JSONObject();
                json.put("token", token);
                json.put("version", appVersion);
                json.put("time", timestamp);
                return json.toString();
            } catch (JSONException e) {
                return null;
            }
        }

        static a_3 b(String encoded) {
            if (encoded == null || encoded.isEmpty()) {
                return null;
            }
            try {
                JSONObject json = new JSONObject(encoded);
                return new a_3(json.getString("token"), json.getString("version"), json.getLong("time"));
            } catch (JSONException e) {
                return null;
            }
        }
    }
}
