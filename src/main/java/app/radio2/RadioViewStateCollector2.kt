/*
 * Collects radio view states from a flow and, for each one, builds a one-off renderer that applies
 * that state to the fragment's binding, views and view model. The renderer branches on the state's
 * kind. An empty state warns the user and closes the screen, and a section change rebuilds a row
 * of pager dots and schedules the section banner's fade. A purchase request starts an order, and
 * the remaining states update an image, label, preview or swipe handling. Every branch reads or
 * changes the shared fragment.
 */
package app.radio2

import android.graphics.drawable.BitmapDrawable
import android.view.GestureDetector
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import logging.Logger
import app.core.OrderHelper
import app.homefeed.GestureTouchListener
import app.remoteconfig.DelegatingCallbacks
import app.reader.ArticleInfo
import app.reader.ReaderMode
import app.util.DeviceUtils
import app.util.isNotNullOrBlank
import com.evsanor.magnoliabn2.android.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import java.util.ArrayList

@Suppress("unused")
class RadioViewStateCollector2 (
    private val flow: Flow<RadioState>,
    private val fragment: RadioFragment,
) {
    // Renders every view state the radio view model emits.
    suspend fun collect() {
        // Render does not suspend, so each state is rendered in full; the fade started by a
        // section change runs in the fragment's scope and is not cancelled by later emissions.
        flow.collectLatest { state ->
            RadioViewStateRenderer(state, fragment).render()
        }
    }

    /**
     * A fresh renderer is created per emission, so it holds no state between renders.
     */
    class RadioViewStateRenderer (private var state: RadioState, private val fragment: RadioFragment) {

        @Suppress("SpellCheckingInspection", "unused")
        fun render() {
            val new = state
            Logger.tag("processViewState")
            Logger.log(new::class.java.simpleName)

            // Branches are tested in order and only the first match runs; a state matching none
            // leaves the screen unchanged.
            when {
                // The table-of-contents button stays visible only if the view model has a current
                // issue, and then the screen closes anyway.
                new == RadioState.EmptyState.INSTANCE -> {
                    fragment.binding.radioToolbarToc.visibility = if (fragment.viewModel.currentIssue == null) View.INVISIBLE else View.VISIBLE
                    Toast.makeText(fragment.activity, fragment.getString(R.string.no_radio), Toast.LENGTH_LONG).show()
                    fragment.finish()
                }

                new is RadioState.ArticleImageChanged -> {
                    // When there is no preview image view, the new bitmap is ignored.
                    fragment.articlePreviewImage?.apply {
                        setImageDrawable(BitmapDrawable(resources, new.bitmap))
                        // A null bitmap hides the image instead of showing an empty drawable.
                        visibility = if (new.bitmap == null) View.GONE else View.VISIBLE
                    }
                }

                new is RadioState.SectionChanged -> {
                    // Without a created view or a section frame, the whole branch is skipped,
                    // including the pager rebuild.
                    fragment.view?.findViewById<View>(R.id.section_frame)?.let { frame ->
                        frame.visibility = View.VISIBLE
                        // Alpha is reset because an earlier fade leaves the frame at 0, which
                        // would keep a repeated section change invisible.
                        frame.alpha = 1f
                        frame.findViewById<TextView>(R.id.section_title)?.text = new.section?.name
                        frame.findViewById<TextView>(R.id.section_subtitle)?.let { subtitle ->
                            subtitle.text = fragment.title
                            // A null or blank fragment title hides the subtitle.
                            subtitle.visibility = if (fragment.title.isNotNullOrBlank()) View.VISIBLE else View.GONE
                        }

                        // Launched in the fragment's lifecycle scope, so the fade outlives this
                        // render call and stops with the fragment.
                        fragment.lifecycleScope.launch {
                            SectionFrameFadeScheduler(frame).run()
                        }

                        fragment.binding.pager.apply {
                            // A missing section or article list counts as zero dots.
                            val count = new.section?.articles?.size ?: 0
                            val newPosition = fragment.viewModel.player?.getArticleIndex() ?: 0
                            // Old dots are cleared before the count check, so an empty section
                            // leaves the pager blank.
                            removeAllViews()
                            dotViews = ArrayList()

                            if (count == 0) return@apply

                            for (i in 0 until count) {
                                val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                                // With a scaledDensity of 2.0, each dot is 16 px square with 8 px
                                // on each side, so five dots span 160 px.
                                val margin = (4 * DeviceUtils.scaledDensity).toInt()
                                params.width = (8 * DeviceUtils.scaledDensity).toInt()
                                params.height = params.width
                                params.leftMargin = margin
                                params.rightMargin = margin

                                val view = View(context)
                                view.layoutParams = params
                                view.setBackgroundResource(R.drawable.dot_pager_indicator)
                                dotViews.add(view)

                                addView(view)
                            }

                            gravity = Gravity.CENTER
                            orientation = LinearLayout.HORIZONTAL

                            // Called only after every dot exists, with the player's article index
                            // or 0 when there is no player.
                            setCurrentItem(newPosition)
                            requestLayout()
                        }
                    }
                }

                new is RadioState.IssueBuyingRequired -> {
                    val issueString = new.request.issueString
                    val service = new.request.service
                    val orderHelper = OrderHelper.getInstance()
                    val order = orderHelper.newOrder(fragment.activity)
                    // The order is kept on the fragment and configured below through that
                    // property.
                    fragment.disposable = order
                    order.setIssue(issueString, service)
                    fragment.disposable?.apply {
                        delegates = DelegatingCallbacks(fragment)
                        callback = ResultCallbackImpl(fragment, orderHelper)
                        // Started only after the issue, delegates and callback are set.
                        start()
                    }

                }

                new is RadioState.ToolbarCurrentPositionLabel -> {
                    fragment.binding.positionLabel.text = new.value
                }

                new is RadioState.NewRadioData -> {
                    // INVISIBLE rather than GONE keeps the button's space in the toolbar.
                    fragment.binding.radioToolbarToc.visibility = if (fragment.viewModel.currentIssue != null) View.VISIBLE else View.INVISIBLE
                    // Data that is not an ArticleInfo is replaced by an empty ArticleInfo.
                    val info = if (new.radioData is ArticleInfo) new.radioData else ArticleInfo()
                    fragment.pagePreview?.setContentItem(new.pdfController, new.libraryItem, info, new.radioItem)
                    fragment.binding.radioLoading.visibility = View.GONE
                }
                
                new is RadioState.RadioTypeDetected -> {
                    // Replaces any earlier touch listener; the first flag is true only for
                    // issue-type data.
                    fragment.binding.gestureArea.setOnTouchListener(GestureTouchListener(
                        GestureDetector(fragment.activity, SwipeGestureListener(
                            new.dataType == ReaderMode.ISSUE,
                            fragment::ShowSectionsAction,
                            fragment::ShowSectionsAltAction,
                            fragment::ShowArticleAction,
                            fragment::ShowTypeAction
                        )),
                        1
                    ))
                }
            }
        }
    }
}
