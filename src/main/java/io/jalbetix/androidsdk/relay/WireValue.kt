package io.jalbetix.androidsdk.relay

import app.relay.RenderItem

/** A value on the wire: raw, or a handler (a proxy handle or a thrown error) named by name. */
data class WireValue(
    val id: String?,
    val type: RenderItem?,
    val value: Any?,
    val name: String? = null
)
