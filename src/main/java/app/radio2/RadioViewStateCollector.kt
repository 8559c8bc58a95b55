/*
 * Turns each PlaybackEvent from the flow into view updates on a RadioFragment, with one branch per
 * event type. ArticleChanged does most of the work. It picks a title, shows either a Glide-loaded
 * masthead or the text title, and fills the switcher page that will show the article. It then
 * chooses a slide animation from the event's reason and syncs the pager to the player's article
 * index.
 */
package app.radio2

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.events.CancelEvent
import app.events.ErrorEvent
import app.events.ReadyEvent
import app.events.RefreshEvent
import app.events.RetryEvent
import app.image.loading.ImageLoadCallback
import logging.Logger
import app.util.Utils
import app.view.hide
import app.view.show
import com.bumptech.glide.Glide
import com.evsanor.magnoliabn2.android.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

class RadioViewStateCollector(
    private val flow: Flow<PlaybackEvent>,
    private val fragment: RadioFragment
) {
    suspend fun collectViewStates() {
        flow.collectLatest { up ->
            Logger.begin("processViewState")
            Logger.log(up::class.java.simpleName)
            when (up) {
                is PlaybackEvent.BufferingChanged -> {
                    // The spinner and the play/pause button are shown exclusively. INVISIBLE keeps
                    // the hidden one's layout space, so nothing shifts when buffering toggles.
                    fragment.binding.loadingIndicator.visibility =
                        if (up.isBuffering) View.VISIBLE else View.INVISIBLE
                    fragment.binding.playPauseButton.visibility =
                        if (up.isBuffering) View.INVISIBLE else View.VISIBLE
                }

                is PlaybackEvent.DurationChanged -> {
                    val duration = up.value
                    // RadioProgressCollector compares positions against this max and skips any
                    // position above it.
                    fragment.binding.progressBar.max = duration
                }

                is PlaybackEvent.TimelineStateChanged -> {
                    // GONE drops the controls from layout when the timeline is disabled.
                    fragment.binding.timelineControls.visibility =
                        if (up.isEnabled) View.VISIBLE else View.GONE
                }

                is PlaybackEvent.PlaybackRateChanged -> {
                    // Only 50, 100 and 150 get their own icon; any other value, for example 125,
                    // falls back to ic_20x.
                    val iconResId = when (up.value) {
                        50 -> R.drawable.ic_05x
                        100 -> R.drawable.ic_10x
                        150 -> R.drawable.ic_15x
                        else -> R.drawable.ic_20x
                    }
                    fragment.binding.playbackRateButton.setImageResource(iconResId)
                }

                is PlaybackEvent.PlaybackStateChanged -> {
                    val iconRes = if (up.isPlaying) R.drawable.ic_pause_white_24dp
                    else R.drawable.ic_play_arrow_white_24dp
                    fragment.binding.playPauseButton.setImageResource(iconRes)
                }

                is PlaybackEvent.ArticleChanged -> {
                    val transition = up.event.reason
                    val info = up.event.article
                    // A refresh rewrites the view already on screen. Any other reason fills the
                    // next view, which showNext below then brings in.
                    val incoming =
                        if (transition == RefreshEvent.INSTANCE) fragment.binding.articleSwitcher.currentView
                        else fragment.binding.articleSwitcher.nextView

                    val data = info.articleData
                    val secondary = data?.secondaryThumbnail?.text
                    val creator = data?.articleSource?.creatorName

                    // The first non-empty source wins. For example, an empty section title, null
                    // secondary text and a creator name yield the creator name.
                    val toolbarTitle = when {
                        info.sectionTitle.isNotEmpty() -> info.sectionTitle
                        !secondary.isNullOrEmpty() -> secondary
                        !creator.isNullOrEmpty() -> creator
                        else -> info.title
                    }

                    fragment.binding.title.text = toolbarTitle

                    // A non-blank thumbnail replaces the text title with the masthead; on a load
                    // error the callback gets a HideToolbarHeaderAction as its action.
                    if (Utils.isNotNullOrBlank(info.thumbnail)) {
                        val thumb = fragment.binding.masthead
                        thumb.show()
                        fragment.binding.title.hide()
                        Glide.with(thumb)
                            .load(info.thumbnail)
                            .listener(ImageLoadCallback<Drawable>().apply {
                                onErrorAction = HideToolbarHeaderAction(fragment)
                            })
                            .into(thumb)
                    } else {
                        fragment.binding.title.show()
                        fragment.binding.masthead.hide()
                    }

                    incoming?.findViewById<TextView>(R.id.article_preview_title)?.let {
                        it.text = info.title
                    }
                    val previewImage = incoming?.findViewById<ImageView>(R.id.article_preview_image)
                    // The image is cleared and hidden before the fragment keeps it, so a bitmap
                    // from the previous article does not show.
                    previewImage?.let { iv ->
                        iv.setImageBitmap(null)
                        iv.visibility = View.GONE
                    }
                    fragment.articlePreviewImage = previewImage
                    // adjustHeight runs only when the image already has a drawable with positive
                    // intrinsic height; a missing drawable counts as 0 and skips it.
                    fragment.pagePreview?.run {
                        setArticle(info)
                        val h = image.drawable?.intrinsicHeight
                        if ((h ?: 0) > 0) adjustHeight()
                    }

                    // Ready slides left, Retry right, Error up and Cancel down. Any other reason
                    // keeps the switcher's last animations for showNext.
                    if (transition != RefreshEvent.INSTANCE) {
                        if (transition == ReadyEvent.INSTANCE) {
                            fragment.binding.articleSwitcher.setInAnimation(
                                fragment.activity,
                                R.anim.slide_left_in_750ms
                            )
                            fragment.binding.articleSwitcher.setOutAnimation(
                                fragment.activity,
                                R.anim.slide_left_out_750ms
                            )
                        } else if (transition == RetryEvent.INSTANCE) {
                            fragment.binding.articleSwitcher.setInAnimation(
                                fragment.activity,
                                R.anim.slide_right_in_750ms
                            )
                            fragment.binding.articleSwitcher.setOutAnimation(
                                fragment.activity,
                                R.anim.slide_right_out_750ms
                            )
                        } else if (transition == ErrorEvent.INSTANCE) {
                            with(fragment.binding.articleSwitcher) {
                                setInAnimation(context, R.anim.slide_up_in)
                                setOutAnimation(context, R.anim.slide_up_out)
                            }
                        } else if (transition == CancelEvent.INSTANCE) {
                            with(fragment.binding.articleSwitcher) {
                                setInAnimation(context, R.anim.slide_down_in)
                                setOutAnimation(context, R.anim.slide_down_out)
                            }
                        }
                        fragment.binding.articleSwitcher.showNext()
                    }

                    // Without a player, the pager goes to index 0.
                    fragment.binding.pager.currentItem =
                        fragment.viewModel.player?.articleIndex ?: 0
                }
            }
        }
    }
}
