package io.jalbetix.androidsdk.relay

import app.relay.BaseEffect

/**
 * One relay message: a set (path and value) or an apply (path and arguments), keyed by the id the
 * reply carries back.
 */
data class Message(
    val id: String?,
    val type: BaseEffect?,
    val path: List<String>?,
    val value: WireValue? = null,
    val argumentList: List<WireValue>? = null
)
