/*
 * Holds the iss and exp values that TokenDataJsonAdapter reads and writes as JSON.
 */
package io.piano.android.id.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal class TokenData(
    val iss: String,
    val exp: Long,
)
