// Stand-in for the vendor reader SDK's navigator errors (io.jalbetix.androidsdk.navigator, not on the
// registry): errorDescription gives the exception to log for a failed navigator call.
package io.jalbetix.androidsdk.navigator

enum class NavigatorError(val localizedError: String) {
  NAVIGATOR_NOT_CREATED("navigatorNotCreated");

  companion object {
    fun errorDescription(error: Exception): Exception {
      return if (error.localizedMessage == NAVIGATOR_NOT_CREATED.name) {
        Exception("Navigator not created")
      } else {
        Exception(error)
      }
    }
  }
}
