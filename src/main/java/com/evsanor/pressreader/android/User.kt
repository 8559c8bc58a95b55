/*
 * User identifier, serialized by Gson as "ft_guid" inside SpoorEvent.
 */
package com.evsanor.pressreader.android

import com.google.gson.annotations.SerializedName

data class User(
    @SerializedName("ft_guid")
    var ftGuid : String? = null
)
