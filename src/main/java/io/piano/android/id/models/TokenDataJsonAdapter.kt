/*
 * Converts TokenData to and from a JSON object with keys iss and exp. fromJson makes one pass over
 * the object, matches names against a prebuilt options table and skips unknown keys. It builds
 * TokenData only after the closing brace, and toJson writes both fields in fixed order.
 */
package io.piano.android.id.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class TokenDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TokenData>() {
    /**
     * selectName returns the index into this list, so the order must match the 0 and 1 branches
     * below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("iss", "exp")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "iss")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "exp")

    override fun fromJson(reader: JsonReader): TokenData? {
        var iss: String? = null
        var exp: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null for iss throws here instead of leaving the field
                    // unset.
                    iss =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "iss", "iss", reader
                        )
                }

                1 -> {
                    // A repeated key overwrites the earlier value, so the last occurrence wins.
                    exp =
                        longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("exp", "exp", reader)
                }
            }
        }
        reader.endObject()

        // A key absent from the object throws only after the whole object is consumed; for
        // {"iss":"a"} this reports exp as missing.
        return TokenData(
            iss = iss ?: throw Util.missingProperty("iss", "iss", reader),
            exp = exp ?: throw Util.missingProperty("exp", "exp", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: TokenData?) {
        val vv = value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("iss")
        stringAdapter.toJson(writer, vv.iss)
        writer.name("exp")
        longAdapter.toJson(writer, vv.exp)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TokenData)"
}
