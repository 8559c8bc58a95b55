package io.jalbetix.androidsdk.relay

import com.squareup.moshi.JsonClass

/** The error a page call threw. */
@JsonClass(generateAdapter = true)
data class ErrorModel(val message: String?)
