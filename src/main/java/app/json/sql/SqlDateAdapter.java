/*
 * Converts java.sql.Date to and from JSON strings in the pattern MMM d, yyyy, and the static
 * factory hands this adapter to Gson. JSON null reads as null, and a null value writes as JSON
 * null. Text that fails to parse becomes a JsonSyntaxException naming the text and its path. The
 * one SimpleDateFormat is used only inside blocks synchronized on the adapter, because it keeps
 * mutable state.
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
import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class SqlDateAdapter extends TypeAdapter<Date> {

    public static final TypeAdapterFactory factory = new TypeAdapterFactory() {
        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // Matches only the exact raw type, so subclasses are not handled; returning null lets
            // Gson try its other factories.
            if (type.getRawType() == Date.class) {
                return (TypeAdapter<T>) new SqlDateAdapter();
            }

            return null;
        }
    };

    /**
     * No locale is given, so month abbreviations follow the default locale, and text written under
     * one locale may fail to parse under another.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d, yyyy");

    @Override
    public Date read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        String string = in.nextString();
        try {
            synchronized (this) {
                java.util.Date parsedDate = dateFormat.parse(string);
                // The result is local midnight of the parsed day in the default time zone.
                return new Date(parsedDate.getTime());
            }
        } catch (ParseException e) {
            throw new JsonSyntaxException("Failed parsing '" + string + "' as SQL Date; at path " + in.getPreviousPath(), e);
        }
    }

    @Override
    public void write(JsonWriter out, Date value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }

        String dateFormatAsString;
        synchronized (this) {
            dateFormatAsString = dateFormat.format(value);
        }
        out.value(dateFormatAsString);
    }
}
