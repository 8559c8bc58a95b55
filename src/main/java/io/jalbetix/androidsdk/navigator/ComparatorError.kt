/*
 * Turns exceptions into errors for display, with one known case for an empty locator array.
 */
package io.jalbetix.androidsdk.navigator

enum class ComparatorError(val localizedError: String) {
    EMPTY_LOCATOR_ARRAY("emptyLocatorArray");

    companion object {
        fun errorDescription(localizedError: Exception): Exception {
            // Compares the message with the constant's name; any other exception is wrapped as the
            // cause of a new one.
            return if (localizedError.localizedMessage == EMPTY_LOCATOR_ARRAY.name) {
                Exception("Locator array empty")
            }
            else {
                Exception(localizedError)
            }
        }
    }
}
