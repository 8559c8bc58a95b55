/*
 * Implements one View click listener whose action is chosen by kind, with target cast to the
 * screen or view that branch acts on. Kind 0 navigates back, kind 1 opens the issues page, and
 * kind 2 posts a handler message. Every other kind handles a day cell click in CalendarView. For
 * that case, the clicked view must be a TextView tagged with a Date.
 */
package app.dispatch2

import android.text.format.DateUtils
import android.view.View
import android.widget.TextView
import collections.CollectionsView
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.ArticleGalleryFragment
import com.evsanor.pressreader.android.view.CalendarView
import app.more.MoreFragment
import java.util.Date

/**
 * Click listener shared by several screens; [kind] selects which action runs on [target].
 */
class ViewClickListener(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val target = this.target as ArticleGalleryFragment
                target.requireActivity().onBackPressed()
            }
            1 -> {
                val target = this.target as MoreFragment
                // The dialog router is used when present. Otherwise the fragment's router is used.
                target.pageController.showIssues(target.dialogRouter
                        ?: target.routerFragment, false, false, null)
            }
            2 -> {
                val listener = this.target as CollectionsView.Listener
                val collectionsView = listener.outer
                // When the state mode is not 1, message 100000 with arg1 set to 1 is sent to the
                // collections view's handler. When the mode is 1, the click does nothing.
                if (collectionsView.state.mode != 1) {
                    val handler = collectionsView.handler
                    handler.sendMessage(handler.obtainMessage(100000, 1, 0))
                }
            }
            else -> {
                val target = this.target as CalendarView
                val textView = view as TextView
                // The previous selection is cleared, and its style is restored: the current-day
                // style if its tagged date is today, otherwise the enabled style.
                val selectedView = target.selectedView
                if (selectedView != null) {
                    selectedView.isSelected = false
                    val tag = selectedView.tag
                    val date = tag as Date
                    if (DateUtils.isToday(date.time)) {
                        selectedView.setTextAppearance(R.style.CalendarTD_Current)
                    } else {
                        selectedView.setTextAppearance(R.style.CalendarTD_Enabled)
                    }
                }
                target.selectedView = textView
                textView.isSelected = true
                textView.setTextAppearance(R.style.CalendarTD_Enabled)
                // The date label is updated only when the label is enabled and its view exists.
                if (target.showLabel) {
                    val textView2 = target.dateLabel
                    if (textView2 != null) {
                        val simpleDateFormat = target.dateFormat
                        val tag2 = textView.tag
                        textView2.text = simpleDateFormat.format(tag2 as Date)
                    }
                }
                val popup = target.popup
                // Any open popup is dismissed after the selection changes.
                if (popup != null && popup.isShowing) {
                    target.popup?.dismiss()
                }
                val listener2 = target.listener
                // The listener is called last, after the selection, styles and label are updated,
                // and it receives the clicked cell's Date.
                if (listener2 != null) {
                    val tag3 = textView.tag
                    val date2 = tag3 as Date
                    listener2.onDateSelected(date2)
                }
            }
        }
    }
}
