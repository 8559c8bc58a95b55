/*
 * Article title, serialized by Gson as "title" inside Context.
 */
package com.evsanor.pressreader.android

import com.google.gson.annotations.SerializedName

data class Content(
    @SerializedName("title")
    var title : String? = null
)
