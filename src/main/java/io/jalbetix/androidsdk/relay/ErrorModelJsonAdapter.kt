/*
 * Moshi adapter that reads and writes ErrorModel through a streaming reader and writer. Reading
 * matches member names against a prebuilt Options table, keeps "message" and skips every other
 * member along with its value; if "message" appears twice, the last one wins. Writing always emits
 * exactly one "message" member through the nullable string adapter, so a null message is written
 * as JSON null rather than left out.
 */
package io.jalbetix.androidsdk.relay

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ErrorModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ErrorModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("message")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "message")

  public override fun toString(): String = "GeneratedJsonAdapter(ErrorModel)"

  public override fun fromJson(reader: JsonReader): ErrorModel {
    // Stays null when the object has no message member, so {} reads as ErrorModel(null).
    var message: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> message = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ErrorModel(message = message)
  }

  public override fun toJson(writer: JsonWriter, value_: ErrorModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.endObject()
  }
}
