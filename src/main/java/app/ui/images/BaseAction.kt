/*
 * Holds the nullable callback for product clicks; it is a fun interface, so Kotlin callers can set
 * it with a lambda.
 */
package app.ui.images

import com.evsanor.pressreader.android.iap.IapProduct

/**
 * An action row of a bundle offer: its product buttons tell [actions] which product was clicked;
 * with no actions set, a click does nothing.
 */
open class BaseAction {

    /** What the product buttons ask the host to do. */
    fun interface BundleActions {
        fun onProductClicked(product: IapProduct)
    }

    @JvmField var actions: BundleActions? = null
}
