/*
 * Converts java.sql.Time to and from JSON strings in the pattern hh:mm:ss a, and the static
 * factory hands this adapter to Gson. JSON null reads as null, and a null value writes as JSON
 * null. Unparsable text becomes a JsonSyntaxException with its path. The shared SimpleDateFormat
 * is used only inside blocks synchronized on the adapter, because it keeps mutable state.
 */
package app.json.sql;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class SqlTimeAdapter extends TypeAdapter<Time> {

    public static final TypeAdapterFactory factory = new TypeAdapterFactory() {
        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // Matches only the exact raw type; returning null lets Gson try its other factories.
            if (type.getRawType() == Time.class) {
                return (TypeAdapter<T>) new SqlTimeAdapter();
            }

            return null;
        }
    };

    /**
     * hh runs from 01 to 12 and a adds the AM/PM marker, so 14:05:09 writes as 02:05:09 PM under
     * an English default locale. The marker text follows the default locale.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm:ss a");

    @Override
    public Time read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }

        String str = in.nextString();
        try {
            synchronized (this) {
                Date date = timeFormat.parse(str);
                // The parsed text has no date, so the result falls on the epoch day in the default
                // time zone.
                return new Time(date.getTime());
            }
        } catch (ParseException e) {
            throw new JsonSyntaxException("Failed parsing '" + str + "' as SQL Time; at path " + in.getPreviousPath(), e);
        }
    }

    @Override
    public void write(JsonWriter out, Time value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }

        String timeFormatAsString;
        synchronized (this) {
            timeFormatAsString = timeFormat.format(value);
        }
        out.value(timeFormatAsString);
    }
}
