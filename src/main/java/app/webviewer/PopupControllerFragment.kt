/*
 * Hosts another controller inside a PopupWindow. The fragment's view is a wrapper layout holding a
 * child router, and that same view becomes the popup's content. On first creation the given
 * childController becomes the router's root; after recreation the router's first fragment is used
 * instead. The popup is built once per view and torn down in onDestroyView. Permission results,
 * activity results and the top-controller query are forwarded to the child.
 */
package app.webviewer

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.fragment.app.FragmentContainerView
import app.util.DeviceUtils
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.core.RouterFragment

/**
 * Shows [childController] through a nested [RouterFragment] inside a [PopupWindow].
 */
class PopupControllerFragment(args: Bundle? = null) : BaseControllerFragment(args) {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * The inflated wrapper is returned as the fragment view and is also set as the popup's content
     * view.
     */
    private var popupContent: View? = null

    /**
     * Container hosting the child router.
     */
    private var routerContainer: FragmentContainerView? = null

    /**
     * Router hosting [childController].
     */
    private lateinit var childRouter: RouterFragment
    /**
     * Set by the caller before the view is created so it can become the router's root. It is
     * replaced by the router's first fragment when the router already has fragments.
     */
    var childController: BaseControllerFragment? = null

    /**
     * Popup window to show content on top the base fragment.
     */

    @JvmField var popupWindow: PopupWindow? = null
    /**
     * Represents the tablet's popup measurement
     */
    private var popupWidth = 0
    /**
     * Used only on tablets, where a height of 0 means WRAP_CONTENT. Both sizes are saved and
     * restored with state.
     */
    private var popupHeight = 0

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Forwarded only to the child controller.
        childController?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    val isTabletLayout: Boolean
        get() = DeviceUtils.isTablet()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Restores the saved tablet size; on first creation both values stay 0.
        if (savedInstanceState != null) {
            popupWidth = savedInstanceState.getInt("popupWidth")
        }
        if (savedInstanceState != null) {
            popupHeight = savedInstanceState.getInt("popupHeight")
        }
        val view = FrameLayout(requireContext()).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
            setBackgroundColor(0x0)
        }

        // The wrapper is inflated against the container but not attached to it. It must contain
        // popup_fragment_container, or the cast throws.
        popupContent =
            inflater.inflate(R.layout.popup_wrapper_layout, container, false).also { content ->
                routerContainer = content.findViewById<View>(R.id.popup_fragment_container)
                        as FragmentContainerView
            }
        return popupContent
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("popupWidth", popupWidth)
        outState.putInt("popupHeight", popupHeight)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Shows the popup below this view only if popupWindow was already set.
        popupWindow?.showAsDropDown(view)
        routerContainer!!.setOnClickListener(NoOpClickListener())
        // The child router is the fragment held by the container view.
        childRouter = routerContainer!!.getFragment()
        // A non-empty router has been restored, so its first fragment is reused instead of adding
        // a second root.
        if (childRouter.fragmentCount > 0) {
            childController = childRouter.fragments[DEFAULT_INDEX] as BaseControllerFragment
        } else {
            childController?.let { childRouter.setRootFragment(it) }
        }
        // When the child router's back stack returns to index 0, this fragment finishes.
        childController?.routerFragment?.addBackStackListener { destinationIndex: Int ->
            if (destinationIndex == 0) {
                finish()
            }
        }

        // The popup is built only when none exists. For example, on a tablet with popupHeight 0
        // the height is WRAP_CONTENT, and with 600 it is 600; on phones both sizes are
        // MATCH_PARENT.
        if (popupWindow == null) {
            popupWindow = PopupWindow(popupContent!!.context)
            popupWindow = AnchoredPopupWindow(
                this,
                popupContent!!.context
            ).apply {
                contentView = popupContent
                width = if (isTabletLayout) popupWidth else ViewGroup.LayoutParams.MATCH_PARENT
                height = if (isTabletLayout) {
                    if (popupHeight != 0) popupHeight else ViewGroup.LayoutParams.WRAP_CONTENT
                } else ViewGroup.LayoutParams.MATCH_PARENT

                // Focusable, so the popup window receives key input.
                isFocusable = true
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
        // The dismiss listener is attached on every view creation, whether the popup was built
        // here or set earlier.
        popupWindow?.setOnDismissListener(FinishOnDismissListener(this))
    }

    override fun onDestroyView() {
        // The listener is removed before dismissing, so tearing down the view does not trigger it.
        popupWindow?.setOnDismissListener(null)
        popupWindow?.dismiss()
        // Cleared so the next onViewCreated builds a new popup.
        popupWindow = null
        childController?.routerFragment?.removeBackStackListener(null)
        // Runs before super, while the view and its window token still exist.
        hideKeyboard(view?.windowToken)
        super.onDestroyView()
    }

    /**
     * Reports the child as the top controller, so callers reach the controller inside the popup
     * rather than this wrapper.
     */
    override val topBaseFragment: BaseControllerFragment?
        get() = childController

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Activity results go only to the child controller.
        childController?.onActivityResult(requestCode, resultCode, data)
    }
}
