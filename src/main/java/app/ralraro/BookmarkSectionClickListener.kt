/*
 * Opens a collection picker dialog on click, themed with R.style.Theme_Pressreader and given the
 * collection the fragment's feed currently shows. Its listener is a ServiceProfileCallback built
 * from the same fragment, service and profile.
 */
package app.ralraro

import android.view.View
import app.feed2.CollectionFeed as CollectionDataProvider
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.core.Service
import dialogs.CollectionPickerDialog as BookmarkCollectionsDialog
import androidx.appcompat.view.ContextThemeWrapper as ThemedContextWrapper

class BookmarkSectionClickListener(val fragment: BookmarksFragment, val service: Service, val profileId: String) : View.OnClickListener {
    override fun onClick(v: View?) {
        val themedContext = ThemedContextWrapper(fragment.context, R.style.Theme_Pressreader)
        // The cast throws ClassCastException unless the fragment's adapter was built over a
        // CollectionFeed, as both fragment loaders build it.
        val dialog = BookmarkCollectionsDialog(themedContext, service, profileId, (fragment.flowAdapter.feedProvider as CollectionDataProvider).collection)
        dialog.listener = ServiceProfileCallback(fragment, service, profileId)
        dialog.show()
    }
}
