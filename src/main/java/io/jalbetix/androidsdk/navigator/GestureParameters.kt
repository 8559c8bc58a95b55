/*
 * Holds two optional gesture thresholds; both default to null when absent.
 */
package io.jalbetix.androidsdk.navigator

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GestureParameters(val swipeVelocityThreshold: Double? = null, val panPageTurnThreshold: Double? = null)
