/*
 * Handles clicks for many unrelated views in one listener: the type fixed at construction picks
 * the action, and target is cast to the object that action works on. The actions include
 * completing an in-app update, showing translation disclaimers, going back, reloading a
 * collection, opening the review page, clearing search text and toggling video playback.
 */
package app.core

import android.view.View
import android.view.inputmethod.InputMethodManager
import app.catalog.CatalogItem
import app.di3.AppComponent
import viewer.ViewerEvent
import app.hub2.SearchSuggestionsAdapter
import app.more.MoreFragment
import app.navigation.PageNavigator
import app.translate.settings.AutoTranslateSettingsFragment
import autotranslate.TranslatedPopup
import collections.CollectionFragment
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.flow.base.FlowFragment
import com.evsanor.pressreader.android.newspaperview.NewspaperViewNavigationPanel
import com.evsanor.pressreader.android.reading.simple.ArticleImages
import com.evsanor.pressreader.android.view.SearchView
import com.twitter.sdk.android.tweetui.internal.VideoControlView
import com.twitter.sdk.android.tweetui.internal.VideoView

class ViewActionHandler(@JvmField val target: Any, @JvmField val type: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {
            0 -> (target as InAppUpdateHelper).appUpdateManager.completeUpdate()
            1 -> {
                val popup = target as TranslatedPopup
                val context = popup.contentView.context
                // The alert dialog is built through the fileManager obtained from AppComponent.
                val dialogFactory = AppComponent.get().fileManager
                val title = context.getString(R.string.translation_disclaimer_title)
                val message = context.getString(R.string.translation_disclaimer)
                dialogFactory.createAlertDialog(context, R.style.Theme_Pressreader_Info_Dialog_Alert, title, message).show()
                // The popup is dismissed only after the dialog is shown, so its context stays
                // usable while the dialog is created.
                popup.dismiss()
            }
            // radio button onClick

            2 -> (target as FlowFragment).handleRadioAction(ViewerEvent.ViewerAction.Radio)

            // The !! throws if no Activity can be found from the panel's context.
            3 -> PageNavigator.findActivity<android.app.Activity>((target as NewspaperViewNavigationPanel).context)!!.onBackPressed()
            4 -> {
                val viewModel = (target as CollectionFragment).viewModel
                // The title is set to Loading before the reload starts, so the screen shows
                // loading while loadCollection runs.
                viewModel.titleState.setValue(Result.Loading())
                viewModel.loadCollection()
            }
            5 -> {
                val fragment = target as MoreFragment
                // The URL comes from the review settings in the app config.
                fragment.pageController.openUrl(fragment.activity, AppComponent.get().config.settings.review.url)
            }
            // With no listener set, the click does nothing.
            6 -> (target as SearchSuggestionsAdapter).listener?.onClearHistory()
            // Relies on the clicked view's tag holding a CatalogItem or null; a null view
            // throws.
            7 -> (target as ArticleImages).clickListener?.bindItem(view!!.tag as CatalogItem?)

            8 -> {
                val searchView = target as SearchView
                // Clears the query text; closeOnClear then decides between closing the view and
                // staying in edit mode.
                searchView.setQuery("", true)
                if (searchView.closeOnClear) {
                    searchView.close()
                } else {
                    // "input_method" is the input method service name, used to reopen the keyboard
                    // on the emptied field.
                    searchView.searchEditText.requestFocus()
                    (searchView.context.getSystemService("input_method") as InputMethodManager)
                        .showSoftInput(searchView.searchEditText, 0)
                }
            }
            9 -> {
                val fragment = target as AutoTranslateSettingsFragment
                val title = fragment.getString(R.string.translation_disclaimer_title)
                val message = fragment.getString(R.string.translation_disclaimer)
                fragment.showAlertDialog(title, message)
            }
            else -> {
                // Any type not handled above lands here and requires a VideoControlView target.
                val controlView = target as VideoControlView
                if ((controlView.a as VideoView).d()) {
                    (controlView.a as VideoView).f()
                } else {
                    (controlView.a as VideoView).i()
                }
                controlView.c()
            }
        }
    }
}
