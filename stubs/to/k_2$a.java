// Stand-in for the Moshi JsonAdapter.Factory of the Piano ID SDK (not on the registry), under the name
// the callers use (to.k_2$a.a): it reads and writes PianoIdToken as
// {"access_token", "refresh_token", "expires_in"}; other types are left to Moshi.
package to;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import io.piano.android.id.models.PianoIdToken;

import java.io.IOException;

public final class k_2$a {
    public static final JsonAdapter.Factory a = (type, annotations, moshi) ->
            type == PianoIdToken.class && annotations.isEmpty() ? new TokenAdapter().nullSafe() : null;

    private k_2$a() {
    }

    static final class TokenAdapter extends JsonAdapter<PianoIdToken> {
        @Override
        public PianoIdToken fromJson(JsonReader reader) throws IOException {
            String access = null;
            String refresh = null;
            long expires = 0L;
            reader.beginObject();
            while (reader.hasNext()) {
                switch (reader.nextName()) {
                    case "access_token":
                        access = reader.nextString();
                        break;
                    case "refresh_token":
                        refresh = reader.nextString();
                        break;
                    case "expires_in":
                        expires = reader.nextLong();
                        break;
                    default:
                        reader.skipValue();
                }
            }
            reader.endObject();
            return new PianoIdToken(access, refresh, expires);
        }

        @Override
        public void toJson(JsonWriter writer, PianoIdToken token) throws IOException {
            writer.beginObject();
            writer.name("access_token").value(token.a);
            writer.name("refresh_token").value(token.b);
            writer.name("expires_in").value(token.c);
            writer.endObject();
        }
    }
}
