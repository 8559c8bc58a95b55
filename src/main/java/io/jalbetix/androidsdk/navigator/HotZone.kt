/*
 * Pairs a HotZoneGeometry with a callback that takes no arguments.
 */
package io.jalbetix.androidsdk.navigator

class HotZone (val geometry: HotZoneGeometry,  val callback: () -> Unit)
