/*
 * Converts Publication records to and from JSON with Moshi, covering six fields: cid, tag,
 * categories, supplements, editions and nightEdition. fromJson matches each key against a prebuilt
 * options table and hands the value to a shared String or List<String> adapter. It builds the
 * record only after the object closes. toJson writes the fields in a fixed order. Every field is
 * required and non-null in both directions.
 */
package com.evsanor.pressreader.android.core.catalog

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CustomCatalogXmlLoader_PublicationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CustomCatalogXmlLoader.Publication>() {
  /**
   * Index order here must match the when branches in fromJson, so cid is 0 and nightEdition is 5.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("cid", "tag", "categories", 
      "supplements", "editions", "nightEdition")

  /**
   * One String adapter is shared by cid, tag and nightEdition.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "cid")

  /**
   * Shared by all three list fields; the element type is String.
   */
  private val listAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      kotlin.String::class.java), emptySet(), "categories")

  override fun toString(): String = "GeneratedJsonAdapter(${"CustomCatalogXmlLoader.Publication"})"

  override fun fromJson(reader: JsonReader): CustomCatalogXmlLoader.Publication {
    // Each field starts as null, so a key absent from the JSON is still null after the loop and
    // can be detected.
    var cid: String? = null
    var tag: String? = null
    var categories: List<String>? = null
    var supplements: List<String>? = null
    var editions: List<String>? = null
    var nightEdition: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index of the matched option, or -1 for any other key.
      when (reader.selectName(options)) {
        // An explicit JSON null fails here at once with unexpectedNull, which is distinct from a
        // key that is missing.
        0 -> cid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cid", "cid", reader)
        1 -> tag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tag", "tag", reader)
        2 -> categories = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("categories",
            "categories", reader)
        3 -> supplements = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("supplements",
            "supplements", reader)
        4 -> editions = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("editions",
            "editions", reader)
        5 -> nightEdition = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nightEdition",
            "nightEdition", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local as null, which throws missingProperty. For
    // example, an object without nightEdition fails here even if the other five fields parsed. If
    // a key repeats, the later value wins.
    return CustomCatalogXmlLoader.Publication(
        cid = cid ?: throw Util.missingProperty("cid", "cid", reader),
        tag = tag ?: throw Util.missingProperty("tag", "tag", reader),
        categories = categories ?: throw Util.missingProperty("categories", "categories", reader),
        supplements = supplements ?: throw Util.missingProperty("supplements", "supplements",
            reader),
        editions = editions ?: throw Util.missingProperty("editions", "editions", reader),
        nightEdition = nightEdition ?: throw Util.missingProperty("nightEdition", "nightEdition",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CustomCatalogXmlLoader.Publication?) {
    // A null top-level value is rejected; nullSafe() is the wrapper for nullable use.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("cid")
    stringAdapter.toJson(writer, value_.cid)
    writer.name("tag")
    stringAdapter.toJson(writer, value_.tag)
    writer.name("categories")
    listAdapter.toJson(writer, value_.categories)
    writer.name("supplements")
    listAdapter.toJson(writer, value_.supplements)
    writer.name("editions")
    listAdapter.toJson(writer, value_.editions)
    writer.name("nightEdition")
    stringAdapter.toJson(writer, value_.nightEdition)
    writer.endObject()
  }
}
