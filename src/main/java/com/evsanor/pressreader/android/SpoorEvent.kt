package com.evsanor.pressreader.android

import com.google.gson.annotations.SerializedName

/**
 * Request object model definition
 */
data class SpoorEvent(
    @SerializedName("category")
    val category : String = "page",

    @SerializedName("action")
    var action : String ? = null,

    @SerializedName("context")
    var context: Context? = Context(),

    @SerializedName("device")
    var device: Device? = Device(),

    @SerializedName("user")
    var user: User? = User()
)
