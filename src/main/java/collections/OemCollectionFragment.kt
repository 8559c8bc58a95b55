/*
 * Shows a collection screen variant that hides the back button, title and logo once the base view
 * is built, and shows the collections menu unless the tabs mode is MULTIPLE_RSS_ONLY_TABS. The
 * menu button hands off to the home fragment among the router fragments, which opens a channels
 * dialog in PublicationsRSSFeed mode and a collections dialog otherwise. The base menu update is
 * overridden to do nothing, so the visibility set in onViewCreated stays.
 */
package collections

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.setFragmentResultListener

import com.evsanor.magnoliabn2.android.R
import app.publications.HomeMultipleRssFragment as OemMultipleRssHomeFragment

import app.collections.CollectionList
import app.core.Result
import app.oem.home.ChannelsResultListener
import app.oem.home.CollectionsResultListener
import app.remoteconfig.AppConfiguration

class OemCollectionFragment : CollectionFragment() {
    override fun showCollectionsDialog(view: View) {
        // Requires such a home fragment among the router fragments; if none is found, the cast
        // fails.
        val homeFragment = routerFragment?.fragments?.find { it is OemMultipleRssHomeFragment } as OemMultipleRssHomeFragment
        when (homeFragment.viewModel.rssMode) {
            AppConfiguration.RawRssModeType.PublicationsRSSFeed -> {
                val bundle = Bundle()
                homeFragment.viewModel.tagsState.value?.data?.let {
                    // Without tag data, the channels dialog gets an empty bundle.
                    bundle.putStringArrayList("CHANNEL_CIDS", ArrayList(it))
                }
                // The result listener is registered on the home fragment's router before the
                // dialog opens, so the result reaches the home fragment.
                homeFragment.dialogRouter?.setFragmentResultListener("channels", ChannelsResultListener(homeFragment))
                homeFragment.pageController.showChannelsDialog(homeFragment.dialogRouter, bundle)
            }
            else -> {
                homeFragment.dialogRouter?.setFragmentResultListener("collections", CollectionsResultListener(homeFragment))
                homeFragment.pageController.openCollections(homeFragment.dialogRouter, Bundle())
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the base onCreateView, so these values replace the visibilities set there.
        view.findViewById<View>(R.id.collection_back).visibility = View.GONE
        view.findViewById<View>(R.id.collection_menu).visibility = if (appConfiguration.homeFeed.tabsMode != AppConfiguration.TabsMode.MULTIPLE_RSS_ONLY_TABS) { View.VISIBLE } else { View.GONE }
        view.findViewById<TextView>(R.id.toolbar_title).visibility = View.GONE
        view.findViewById<ImageView>(R.id.collection_logo).visibility = View.GONE
    }

    override fun updateCollectionsMenu(collectionsResource: Result<CollectionList>) {
        // The menu visibility is set in onViewCreated.
    }

    companion object
}
