package com.evsanor.pressreader.android

import com.google.gson.annotations.SerializedName

/**
 * Metadata sent with an event: product, screen, referrer and content.
 */
data class Context(

    @SerializedName("product")
    var product : String? = null,

    @SerializedName("screen")
    var screen : String? = null,

    @SerializedName("referrer")
    var referrer : String? = null,

    @SerializedName("content")
    var content: Content? = Content()
)
