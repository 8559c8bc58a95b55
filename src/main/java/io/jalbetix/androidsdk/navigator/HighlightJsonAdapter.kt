/*
 * Converts Highlight to and from JSON through Moshi, passing id to a String adapter and rects to a
 * List<Rect> adapter. Both keys are required: a JSON null fails while reading, and a missing key
 * fails once the object is closed.
 */
package io.jalbetix.androidsdk.navigator

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class HighlightJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Highlight>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "rects")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "id")

  /**
   * Rect elements go through whichever adapter this Moshi instance resolves for Rect.
   */
  private val listOfRectAdapter: JsonAdapter<List<Rect>> =
      moshi.adapter<List<Rect>>(Types.newParameterizedType(List::class.java, Rect::class.java),
      emptySet(), "rects")

  public override fun toString(): String = "GeneratedJsonAdapter(Highlight)"

  public override fun fromJson(reader: JsonReader): Highlight {
    var id: String? = null
    var rects: List<Rect>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null throws at once; a repeated key overwrites the earlier value.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> rects = listOfRectAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rects",
            "rects", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Keys that were absent leave their locals null and end here in a missing-property error.
    return Highlight(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        rects = rects ?: throw Util.missingProperty("rects", "rects", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Highlight?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("rects")
    listOfRectAdapter.toJson(writer, value_.rects)
    writer.endObject()
  }
}
