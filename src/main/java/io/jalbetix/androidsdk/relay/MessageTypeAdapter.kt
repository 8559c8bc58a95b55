/*
 * Moshi calls the two annotated methods to convert between Message and a plain map, which Moshi
 * already knows how to handle. Both directions pass nested values through the private
 * WireValueTypeAdapter instance rather than through Moshi.
 */
package io.jalbetix.androidsdk.relay

import app.relay.BaseEffect
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/**
 * Reads and writes a [Message] as an object {id, type, path, value, argumentList}; the type goes
 * by name and the values as [WireValueTypeAdapter] writes them.
 */
class MessageTypeAdapter {
    private val wireValues = WireValueTypeAdapter()

    @ToJson
    fun toJson(message: Message): Map<String, Any?> = mapOf(
        "id" to message.id,
        "type" to message.type?.name,
        "path" to message.path,
        "value" to message.value?.let { wireValues.toJson(it) },
        "argumentList" to message.argumentList?.map { wireValues.toJson(it) }
    )

    @FromJson
    fun fromJson(map: Map<String, @JvmSuppressWildcards Any?>): Message = Message(
        map["id"] as String?,
        (map["type"] as String?)?.let { BaseEffect.valueOf(it) },
        (map["path"] as List<*>?)?.map { it.toString() },
        (map["value"] as Map<*, *>?)?.let { wireValue(it) },
        (map["argumentList"] as List<*>?)?.map { wireValue(it as Map<*, *>) }
    )

    @Suppress("UNCHECKED_CAST")
    private fun wireValue(map: Map<*, *>): WireValue = wireValues.fromJson(map as Map<String, Any?>)
}
