/*
 * Moshi uses the two annotated methods to convert WireValue through a flat map. value passes
 * through untouched, so whatever Moshi makes of it (maps, lists, Doubles for numbers) comes back
 * unchanged.
 */
package io.jalbetix.androidsdk.relay

import app.relay.RenderItem
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/** Reads and writes a [WireValue] as an object {id, type, value, name}; the type goes by name. */
class WireValueTypeAdapter {
    @ToJson
    fun toJson(wireValue: WireValue): Map<String, Any?> = mapOf(
        "id" to wireValue.id,
        "type" to wireValue.type?.name,
        "value" to wireValue.value,
        "name" to wireValue.name
    )

    @FromJson
    fun fromJson(map: Map<String, @JvmSuppressWildcards Any?>): WireValue = WireValue(
        map["id"] as String?,
        (map["type"] as String?)?.let { RenderItem.valueOf(it) },
        map["value"],
        map["name"] as String?
    )
}
