/*
 * Runnable that picks one of several UI actions by its action code and casts the target to the
 * type that action expects. A target that does not match its code throws ClassCastException. Any
 * code outside 0 to 4 is handled as the search-view case.
 */
package app.ui2

import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.ArticleGalleryFragment
import com.evsanor.pressreader.android.documents.DocumentReaderActivity
import com.evsanor.pressreader.android.radio.ui.widget.RadioPagePreview
import com.evsanor.pressreader.android.view.AvatarView
import com.evsanor.pressreader.android.view.SearchView
import com.evsanor.pressreader.android.view.TouchImageView

class ActionRunnable(@JvmField val _target: Any, @JvmField val _action: Int) : Runnable {
    override fun run() {
        when (_action) {
            0 -> (_target as com.google.firebase.installations.a_2).a(false)
            1 -> {
                val fragment = _target as ArticleGalleryFragment
                // A missing adapter or primary view leaves imageView null, which takes the retry
                // branch.
                val adapter = fragment.binding.pager.adapter as? ArticleGalleryFragment.ImagePagerAdapter
                val currentView = adapter?.primaryView
                val imageView: ImageView? = currentView?.findViewById<TouchImageView>(R.id.image)
                // Once the current image has a drawable, restart the delayed controls action; otherwise check again shortly
                if (imageView?.drawable != null) {
                    // Clearing the pending controls action first keeps repeated readiness checks
                    // from queuing it more than once. For example, an image that loads after two
                    // 200 ms checks gets one controls run 3000 ms later.
                    fragment.handler.removeCallbacks(fragment.controlsRunnable)
                    fragment.handler.postDelayed(fragment.controlsRunnable, 3000L)
                } else {
                    fragment.handler.postDelayed(fragment.checkReadyRunnable, 200L)
                }
            }
            2 -> {
                val activity = _target as DocumentReaderActivity
                // The activity must still be running and started before its overlays are touched.
                if (!activity.isFinishing && activity.isStarted) {
                    val pageStore = activity.pageStore
                    // Overlays hide when overlays are allowed and either there is no page store or
                    // the page for the current key is found.
                    if ((pageStore == null || pageStore.getPage(activity.currentPageKey, false) != null) && activity.isOverlayAllowed()) {
                        activity.hideOverlays()
                    }
                }
            }
            3 -> (_target as RadioPagePreview).updatePreview()
            4 -> {
                val avatarView = _target as AvatarView
                // Loads the avatar source through Glide with a circle crop into the view's image.
                avatarView.requestManager.load(avatarView.avatarSource).apply(com.bumptech.glide.request.RequestOptions().circleCrop()).into(avatarView.avatarImage)
            }
            else -> {
                val searchView = _target as SearchView
                // "input_method" is the platform's input method service name. showSoftInput is
                // called with no flags for the search field.
                val inputMethodManager = searchView.context.getSystemService("input_method") as InputMethodManager
                inputMethodManager.showSoftInput(searchView.searchEditText, 0)
            }
        }
    }
}
