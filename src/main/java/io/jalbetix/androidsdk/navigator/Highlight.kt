package io.jalbetix.androidsdk.navigator

import com.squareup.moshi.JsonClass

/**
 * Both id and rects are required; reading fails if either is missing or null.
 */
@JsonClass(generateAdapter = true)
data class Highlight (val id: String, val rects: List<Rect>)
