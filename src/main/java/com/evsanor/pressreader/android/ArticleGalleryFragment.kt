/*
 * Shows the images named in the "resource_ids" argument in a swipeable pager, with a control bar
 * that fades in and out and prev/next buttons that animate one-page moves. On layout, once the
 * links are present, the pager width goes into pageIndex, the link count goes into itemCount, and
 * the adapter is attached. The adapter builds one page per image and hands loading to
 * ImageLoaderManager at that width. It also logs analytics page views for the first and last
 * positions. A single tap on an image toggles the bar, while navigatePage checks the bounds and
 * then has animatePager run a 750 ms fake drag.
 */
package com.evsanor.pressreader.android

import analytics3.CompositeAnalyticsTracker as Analytics
import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Handler
import android.os.Looper
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.webviewer.BaseBindingFragment
import com.evsanor.pressreader.android.newspaperview.databinding.ArticleImageGalleryBinding
import com.evsanor.pressreader.android.view.TouchImageView
import app.di3.AppComponent
import image.loader.ImageLoaderManager
import image.loader.LoadGalleryItemTask
import app.catalog.Article2 as Article
import app.animation.ViewUtils
import com.evsanor.magnoliabn2.android.R

class ArticleGalleryFragment : BaseBindingFragment<ArticleImageGalleryBinding>() {

    /**
     * Assigned in bindView before the adapter can exist, so the tap listeners built by
     * instantiateItem can always reference it.
     */
    lateinit var checkReadyRunnable: Runnable

    @JvmField val handler = Handler(Looper.getMainLooper())

    /**
     * Read lazily and null when there are no arguments or no such key; in that case the adapter is
     * never attached and the pager stays empty.
     */
    private val resourceIds: ArrayList<String>? by lazy {
        arguments?.getStringArrayList("resource_ids")
    }

    override fun bindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> ArticleImageGalleryBinding =
        ArticleImageGalleryBinding::inflate

    /**
     * Hides the bar only when it is fully opaque; at any other alpha, including partway through a
     * fade, it does nothing.
     */
    val controlsRunnable = Runnable {
        if (binding.playbackControlBar.alpha == 1f) {
            toggleControls()
        }
    }

    override fun shouldBind() = true

    /**
     * Holds the pager width in pixels rather than a page position, and stays 0 until the adapter
     * is attached.
     */
    @JvmField var pageIndex = 0

    /**
     * navigatePage treats itemCount - 1 as the last page index.
     */
    @JvmField var itemCount = 0

    /**
     * Falls back to an empty string when the argument is missing; the issue fields below do the
     * same, and all three go into every analytics call.
     */
    private val issueDate: String by lazy { arguments?.getString("NEWSPAPER_DATE") ?: "" }

    private val issueSlug: String by lazy { arguments?.getString("NEWSPAPER_SLUG") ?: "" }

    private val issuePage: String by lazy { arguments?.getString("NEWSPAPER_PAGE") ?: "" }

    @JvmField val analytics: Analytics = AppComponent.getInstance().tracker

    override fun bindView(binding: ArticleImageGalleryBinding) {
        checkReadyRunnable = Runnable { toggleControls() }

        binding.playbackControlPrev.setOnClickListener { navigatePage(-1) }
        binding.playbackControlNext.setOnClickListener { navigatePage(1) }
        val playbackControlPlay = binding.playbackControlPlay
        playbackControlPlay.setOnClickListener {
            playbackControlPlay.isSelected = !playbackControlPlay.isSelected
            // Selecting play cancels any pending hide of the control bar.
            handler.removeCallbacks(controlsRunnable)
        }
        // Attach the pager adapter once the layout is ready
        binding.rootView.viewTreeObserver.addOnGlobalLayoutListener {
            val links = resourceIds
            // The global layout listener fires on every layout pass and is never removed, so the
            // null-adapter check is what limits the attachment to a single time.
            if (binding.articleGallery.adapter == null && links != null) {
                // Images are loaded at the pager's width, known once it is laid out.
                pageIndex = binding.articleGallery.width
                itemCount = links.size
                binding.articleGallery.adapter = ImagePagerAdapter(links)
            }
        }
        // These two views are nullable in the binding, so only layouts that contain them get a
        // back action.
        binding.dialogBackground?.setOnClickListener { activity?.onBackPressed() }
        binding.ivClose?.setOnClickListener { activity?.onBackPressed() }
        ViewUtils.prepareRootView(binding.rootView)
    }

    // Scrolls the pager by one page width using a fake drag
    fun animatePager(bind: ViewPager, forward: Boolean) {
        // Counts from 0 to the pager width and turns each animated value into a delta. For
        // example, values 0, 120 and 300 drag by 120 and then 180. The deltas add up to exactly
        // one page, and they are negated when moving forward so the content slides left.
        val start = 0
        val end = bind.width
        val animator = ValueAnimator.ofInt(start, end)
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                // Ending the drag lets the pager settle on the page it was dragged to.
                bind.endFakeDrag()
                bind.adapter?.notifyDataSetChanged()
            }

            override fun onAnimationCancel(animation: Animator) { bind.endFakeDrag() }
            override fun onAnimationRepeat(animation: Animator) {}
        })

        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.addUpdateListener(object: ValueAnimator.AnimatorUpdateListener {
            private var lastValue = 0
            override fun onAnimationUpdate(animation: ValueAnimator) {
                val value = animation.animatedValue as Int
                val diff = value - lastValue
                lastValue = value

                // Reopens the drag on every step in case it was ended in between; ViewPager
                // ignores the call while a drag is already in progress.
                bind.beginFakeDrag()
                bind.fakeDragBy((diff*(if(forward) -1 else 1)).toFloat())
            }
        })
        animator.duration = 750
        bind.beginFakeDrag()

        animator.start()
    }

    /**
     * Reads the current alpha. An alpha of exactly 1 fades the bar to 0 over 500 ms, and any other
     * value, even a partial one mid-fade, jumps to 0 and fades up to 1.
     */
    fun toggleControls() {
        binding.playbackControlBar.alpha.also { controlsVisible ->
            ObjectAnimator.ofFloat(binding.playbackControlBar,
                "alpha",
                if (controlsVisible == 1f) 1f else 0f,
                if (controlsVisible == 1f) 0f else 1f
            ).setDuration(500).start()
        }
    }

    /**
     * A direction of 1 moves forward and -1 moves back. At the matching end it returns false
     * without animating, and any other value returns true with no movement.
     */
    fun navigatePage(direction: Int): Boolean {
        val curPage = binding.articleGallery.currentItem
        when (direction) {
            1 -> {
                if (curPage == itemCount - 1) {
                    return false
                }
                animatePager(binding.articleGallery, true)
            }
            -1 -> {
                if (curPage == 0) {
                    return false
                }
                animatePager(binding.articleGallery, false)
            }
        }

        return true
    }

    inner class ImagePagerAdapter(private val galleryLinks: ArrayList<String>) :
        PagerAdapter() {

        var primaryView: View? = null

        override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
            primaryView = `object` as View?
        }

        override fun getCount(): Int {
            return galleryLinks.size
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }

        /**
         * The inflated view is added to the container and also returned as the page key, which
         * isViewFromObject matches by identity and destroyItem removes.
         */
        override fun instantiateItem(parent: ViewGroup, position: Int): Any {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.article_image, parent, false)
            parent.addView(view)
            val image = view.findViewById<TouchImageView>(R.id.image)
            image.setOnDoubleTapListener(object: GestureDetector.OnDoubleTapListener{
                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    // Cancels any pending control-bar runnables before toggling, so a queued hide
                    // cannot undo this tap.
                    handler.removeCallbacks(checkReadyRunnable)
                    handler.removeCallbacks(controlsRunnable)
                    toggleControls()
                    return false
                }

                override fun onDoubleTap(e: MotionEvent): Boolean {
                    return false
                }

                override fun onDoubleTapEvent(e: MotionEvent): Boolean {
                    return false
                }
            })
            // Logged when a page is created, which ViewPager may do for a neighbouring page before
            // it is shown. With only one image, just "firstStart" is logged because of the
            // else-if.
            if (position == 0) {
                analytics.logIssuePageView(
                    Article.MediaType.imageGallery,
                    "firstStart",
                    issueDate,
                    issueSlug,
                    issuePage
                )
            } else if (position == galleryLinks.size - 1) {
                analytics.logIssuePageView(
                    Article.MediaType.imageGallery,
                    "complete",
                    issueDate,
                    issueSlug,
                    issuePage
                )
            }

            // Every item is loaded at the pager width taken when the adapter was attached.
            ImageLoaderManager.getInstance().execute(LoadGalleryItemTask(image, galleryLinks[position], pageIndex))

            return view

        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }
    }

    companion object {
        /** The companion itself, under the name the click and task helpers read. */
        @JvmField val companion: Companion = this
    }
}
