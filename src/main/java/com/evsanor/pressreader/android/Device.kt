package com.evsanor.pressreader.android

import com.google.gson.annotations.SerializedName

/**
 * Device identifier sent with an event.
 */
data class Device(
    @SerializedName("spoor_id")
    var spoorId : String? = null
)
