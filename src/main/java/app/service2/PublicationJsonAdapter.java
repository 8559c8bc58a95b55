/*
 * Hand-written Moshi adapter that reads a JSON object field by field into a new Publication and
 * writes four fields back; it keeps no state, so one instance can serve every parse.
 */
package app.service2;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;
import java.util.Locale;

import app.catalog3.Publication;

/**
 * A title of the catalogue's JSON (featured and recommended content): cid, name, slug and isFree;
 * the rest of the catalogue row comes from the stored titles.
 */
public final class PublicationJsonAdapter extends JsonAdapter<Publication> {

    @Override
    public Publication fromJson(JsonReader reader) throws IOException {
        Publication publication = new Publication();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // Nulls are skipped before the switch, so a null field leaves the Publication's
            // default instead of failing in nextString or nextBoolean.
            if (reader.peek() == JsonReader.Token.NULL) {
                reader.skipValue();
                continue;
            }
            switch (name) {
                case "cid":
                    // Lowercased with the US locale so ids compare alike whatever the device
                    // language; "ABC" becomes "abc".
                    publication.cid = reader.nextString().toLowerCase(Locale.US);
                    break;
                // Both name and title fill title; when both appear, the later one in the object
                // wins.
                case "name":
                case "title":
                    publication.title = reader.nextString();
                    break;
                case "slug":
                    publication.slug = reader.nextString();
                    break;
                case "isFree":
                    publication.free = reader.nextBoolean();
                    break;
                default:
                    // Unknown fields are skipped, so extra fields in the reply do not break
                    // parsing.
                    reader.skipValue();
            }
        }
        reader.endObject();
        return publication;
    }

    @Override
    public void toJson(JsonWriter writer, Publication publication) throws IOException {
        writer.beginObject();
        writer.name("cid").value(publication.cid);
        // Writes title under name, which fromJson reads back; a round trip keeps only these four
        // fields.
        writer.name("name").value(publication.title);
        writer.name("slug").value(publication.slug);
        writer.name("isFree").value(publication.free);
        writer.endObject();
    }
}
