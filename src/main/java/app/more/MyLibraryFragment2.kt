/*
 * Shows the library "see all" screen. onCreateView gets a view model from the app graph, reads the
 * title font sizes and offset from dimension resources, inflates the layout, and wires the
 * toolbar, app bar, menu and downloads view to the view model and to this fragment. Selection-mode
 * changes reach an ActionConsumer through a subscription kept in the base fragment's subscription.
 * Each resume marks the library button as active in the navigation bar.
 */
package app.more

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import app.devicemanagement.NavigationClickListener
import app.di3.AppComponent
import app.di6.AppComponentImpl
import app.di6.AppGraph
import app.library4.MyLibraryViewModel
import app.navigation.NavigationBarController
import app.remoteconfig.ActionConsumer
import app.webviewer.EventControllerFragment
import com.google.android.material.appbar.AppBarLayout
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.oem.publications.view.DownloadedView
import com.evsanor.pressreader.android.oem.publications.view.ToolbarActionsView

class MyLibraryFragment2 : EventControllerFragment() {

    /**
     * Assigned in onCreateView from the app graph holder. The lines after that assignment
     * dereference it, so the holder must contain a component at that point.
     */
    lateinit var viewModel: MyLibraryViewModel

    /**
     * Defaults until onCreateView overwrites all three with dimension resources, which
     * getDimension returns in pixels.
     */
    @JvmField var titleSmallFontSize = 12f
    @JvmField var titleLargeFontSize = 20f
    @JvmField var titleOffsetX = 48f

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val appContponent = AppGraph.holder.get()

        appContponent?.let {
            // The cast requires the holder's component to be an AppComponentImpl.
            viewModel = (it as AppComponentImpl).createSearchRepository()
        }

        titleSmallFontSize = resources.getDimension(R.dimen.publications_title_small_font)
        titleLargeFontSize = resources.getDimension(R.dimen.publications_title_large_font)
        titleOffsetX = resources.getDimension(R.dimen.publications_title_offset_x)

        val view = inflater.inflate(R.layout.fragment_mylibrary_see_all, container, false)
        // The subscription is added to the base fragment's subscription alongside its other
        // disposables.
        subscription.add(viewModel.selectionModeLiveData.subscribe(ActionConsumer(view, 4)))
        view.findViewById<ToolbarActionsView>(R.id.toolbar).bindActions(viewModel)

        // No back arrow when the app is configured to hide it
        view.findViewById<Toolbar>(R.id.main_toolbar).setNavigationIcon(
            if (!AppComponent.getInstance().config.appSettings.hideBackButton) {
                view.resources.getDrawable(R.drawable.ic_arrow_back_white_24dp, null)
            } else {
                null
            }
        )
        view.findViewById<Toolbar>(R.id.main_toolbar).setNavigationOnClickListener(NavigationClickListener(this, 2))
        // The offset listener receives the fragment itself, which gives it access to the public
        // title size and offset fields above.
        view.findViewById<AppBarLayout>(R.id.appbar).addOnOffsetChangedListener(AppBarOffsetListener(this))
        view.findViewById<View>(R.id.menu).setOnClickListener  (MenuActionClickListener(view, this, 0))

        view.findViewById<DownloadedView>(R.id.downloads_view).loadPublications(viewModel)

        return view
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the highlight comes back when the user returns from another
        // screen.
        AppComponent.getInstance().cacheManager.setActiveButton(
            this, NavigationBarController.NavigationButtonName.MY_LIBRARY
        )
    }

    companion object {
    }
}
