/*
 * Keeps one optional single-method action in a public mutable field that callers assign, replace
 * or clear.
 */
package app.ui.images

/**
 * Holds the actions its action button runs; with no actions set, a click does nothing.
 */
open class SilentFragmentController {

    /** What the action button does. */
    fun interface BundleActions {
        fun performAction()
    }

    @JvmField var actions: BundleActions? = null
}
