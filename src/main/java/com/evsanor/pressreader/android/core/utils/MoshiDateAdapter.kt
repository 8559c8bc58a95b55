/*
 * Moshi adapter that turns a JSON string or number into a Date through DateUtils.parse, and writes
 * a Date back as its toString text.
 */
package com.evsanor.pressreader.android.core.utils

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

import timber.log.Timber

import dates.DateUtils

import java.util.Date

class MoshiDateAdapter : JsonAdapter<Date?>() {

    @FromJson
    override fun fromJson(reader: JsonReader): Date? = try {
        val token = reader.peek()
        // nextString also reads number tokens as text; any other token is skipped to keep the
        // reader aligned, and any exception is logged and yields null.
        if (token == JsonReader.Token.STRING || token == JsonReader.Token.NUMBER) {
            DateUtils.parse(reader.nextString())
        } else {
            reader.skipValue()
            null
        }
    } catch (e: Exception) {
        Timber.e(e)
        null
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: Date?) {
        if (value != null) {
            writer.value(value.toString())
        }
    }
}
