/*
 * Plays a media URL in a platform video view with a custom control panel of play, floating play,
 * full-screen and seek controls, and also plays audio by hiding the video surface behind a logo.
 * playVideo sets the source and installs a prepared callback. Only once the player is prepared are
 * the controls wired, the seek bar sized to the duration and a once-a-second progress loop
 * started. stopVideo ends that loop and playback. The first init inflates the layout before the
 * second init looks up the child views, because Kotlin runs initializers in declaration order.
 */
package com.evsanor.pressreader.android.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.RectF
import android.media.MediaPlayer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.catalog.Article2.MediaType
import com.evsanor.magnoliabn2.android.R
import app.di3.AppComponent
import app.dispatch2.RichMediaVideoData
import app.util.DeviceUtils
import app.ui.widgets.VideoCompletionListener
import app.ui.widgets.VideoTouchListener

/**
 * forceFullScreen fixes the view at screen size from playVideo on, and analyticsData supplies the
 * issue details for the page-view log.
 */
@SuppressLint("ViewConstructor")
class VideoView(context: Context, forceFullScreen: Boolean, private val isAudio: Boolean, listener: BaseVideoView.CancelListener, private val analyticsData: RichMediaVideoData) : BaseVideoView(context) {

    companion object {
        private const val DEFAULT_VALUE = 0
    }

    /**
     * Read once at construction from the application component, which must already exist when a
     * VideoView is built.
     */
    private val analytics = AppComponent.getInstance().tracker

    /** The tracker, the media kind and the analytics data the touch and completion listeners read. */
    @JvmField
    val analyticsTracker = analytics
    @JvmField
    val audioOnly = isAudio
    @JvmField
    val videoData = analyticsData

    init {
        mForceFullScreen = forceFullScreen
        mOnCancelListener = listener

        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.video_view, this)
    }

    lateinit var mVideoView: android.widget.VideoView
    private lateinit var mControlPanel: LinearLayout
    private lateinit var mProgressText: TextView
    private lateinit var mProgressSeekBar: SeekBar
    lateinit var mPlayButton: ImageView
    lateinit var mFullScreenButton: ImageView
    lateinit var mFloatPlayButton: ImageView
    private lateinit var mAudioLogo: ImageView
    private lateinit var mLoaingIndicator: View

    /** The inline size and margins, kept while the video is full screen so leaving it restores them. */
    @JvmField
    val mViewParams = ViewGroup.MarginLayoutParams(0, 0)

    /** Audio keeps the video surface hidden outside full screen. */
    val hideVideo: Boolean
        get() = isAudio


    /**
     * Refreshes the time label and seek bar from the current position, then reposts itself after a
     * second. It keeps running until removed from the seek bar's queue, which onPrepared and
     * stopVideo do.
     */
    private val progressUpdater = object : Runnable {
        override fun run() {
            mProgressText.text = String.format("%s", getPlaybackTime(mVideoView.currentPosition))
            mProgressSeekBar.progress = mVideoView.currentPosition
            mProgressSeekBar.postDelayed(this, 1000)
        }
    }

    /** The control panel the touch listener toggles; set once the layout is inflated. */
    @JvmField
    var controlPanel: View? = null

    /** Hides the control panel again after a touch showed it. */
    @JvmField
    val hideControlsRunnable = Runnable { mControlPanel.visibility = View.GONE }

    /**
     * Read-only accessor for the base class's full-screen flag.
     */
    fun getMFullScreen(): Boolean = mFullScreen

    /** Resumes a prepared player from the play buttons: the pause icon shows and the floating play button hides. */
    inner class PreparedListener {
        fun startPlayback() {
            mPlayButton.setImageResource(android.R.drawable.ic_media_pause)
            mVideoView.start()
            mFloatPlayButton.visibility = View.GONE
        }

        fun play() = startPlayback()
    }

    fun getMForceFullScreen(): Boolean = mForceFullScreen

    private val clickHandler = View.OnClickListener {
        mControlPanel.visibility = if (mControlPanel.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }

    init {
        mVideoView = findViewById(R.id.video_view)
        mControlPanel = findViewById(R.id.control_panel)
        controlPanel = mControlPanel
        mProgressText = findViewById(R.id.progress_text)
        mProgressSeekBar = findViewById(R.id.progress_seekbar)
        mPlayButton = findViewById(R.id.play)
        mFullScreenButton = findViewById(R.id.full_screen)
        mFloatPlayButton = findViewById(R.id.float_play)
        mAudioLogo = findViewById(R.id.logo)
        mLoaingIndicator = findViewById(R.id.loading_indicator)

        // Tints the seek bar's progress drawable grey by multiplying its colours.
        mProgressSeekBar.progressDrawable.setColorFilter(resources.getColor(R.color.grey_3), PorterDuff.Mode.MULTIPLY)
    }

    // Formats a playback position in milliseconds as minutes:seconds
    private fun getPlaybackTime(position: Int): String {
        // Example: 125000 ms gives 2 minutes and 125 % 60 = 5 seconds, shown as 2:05. Minutes are
        // not wrapped into hours, so 3725000 ms shows 62:05.
        return String.format("%d:%02d", position / 60000, position / 1000 % 60)
    }

    override fun playVideo(videoUrl: String) {

        mVideoView.setVideoPath(videoUrl)
        mVideoView.requestFocus()
        // Calling start before preparation only records the intent to play. The widget begins once
        // the source is prepared, and the pause icon set below shows that state in the meantime.
        mVideoView.start()

        mFloatPlayButton.visibility = View.GONE
        mPlayButton.setImageResource(android.R.drawable.ic_media_pause)

        // Audio shows the control panel, the logo and a loading indicator, and hides the play and
        // full-screen buttons. onPrepared later hides the indicator and brings the play button
        // back.
        if (isAudio) {
            mControlPanel.visibility = View.VISIBLE
            mLoaingIndicator.visibility = View.VISIBLE
            mPlayButton.visibility = View.GONE
            mFullScreenButton.visibility = View.GONE
            mAudioLogo.visibility = View.VISIBLE

            // Outside forced full screen the video surface is made transparent rather than
            // removed, so it keeps its place in the layout while only the logo is seen.
            if (!mForceFullScreen) {
                mVideoView.alpha = 0f
            }
        }
        mVideoView.setOnPreparedListener(object : MediaPlayer.OnPreparedListener {
            override fun onPrepared(mediaPlayer: MediaPlayer) {

                // Same steps as PreparedListener.startPlayback, shared by the play button and the
                // floating play button.
                val resume = {
                    mPlayButton.setImageResource(android.R.drawable.ic_media_pause)
                    mVideoView.start()
                    mFloatPlayButton.visibility = View.GONE
                }

                mLoaingIndicator.visibility = View.GONE
                mPlayButton.visibility = View.VISIBLE

                // The touch listener is installed only after preparation, so touches before that
                // reach no listener here.
                setOnTouchListener(VideoTouchListener(this@VideoView))

                // Both the duration and the seek positions are in milliseconds, so seek bar
                // progress maps straight onto seekTo.
                mProgressSeekBar.max = mediaPlayer.duration
                // Removing the callback first keeps a single progress loop if the player is
                // prepared again.
                mProgressSeekBar.removeCallbacks(progressUpdater)
                mProgressSeekBar.postDelayed(progressUpdater, 1000)

                // Acts on the player's live state: pausing swaps to the play icon and shows the
                // floating play button, and any other state resumes playback.
                mPlayButton.setOnClickListener {
                    if (mediaPlayer.isPlaying) {
                        mediaPlayer.pause()
                        mPlayButton.setImageResource(android.R.drawable.ic_media_play)
                        mFloatPlayButton.visibility = View.VISIBLE
                    } else {
                        resume()
                    }
                }
                mFloatPlayButton.setOnClickListener { resume() }
                mFullScreenButton.setOnClickListener { forceDisplayMode() }
                mProgressSeekBar.setOnSeekBarChangeListener(SeekBarListener(mediaPlayer))
                mediaPlayer.setOnCompletionListener(VideoCompletionListener(this@VideoView))

                // Logs a firstStart page view, tagged audio or video, each time preparation
                // completes.
                analytics.logIssuePageView(if (isAudio) MediaType.audio else MediaType.video, "firstStart", analyticsData.issueDate, analyticsData.issueSlug, analyticsData.pageNumber)
            }
        })

        // Forced full screen sizes the view to the whole screen at zero margins and sets
        // mFullScreen, so isFullScreenMode reports true in either case.
        if (mForceFullScreen) {
            mFullScreenButton.setImageResource(R.drawable.am_fullscreen_collapse)
            mFullScreen = true
            val screenSize = DeviceUtils.getScreenSize(context)
            val params: ViewGroup.MarginLayoutParams = CoordinatorLayout.LayoutParams(screenSize.x, screenSize.y)
            params.leftMargin = 0
            params.topMargin = 0
            layoutParams = params
        }
        isAttached = true
    }

    override fun updateLayout(viewRect: RectF) {
        // NOOP.
    }

    override fun isFullScreenMode(): Boolean {
        return mForceFullScreen || mFullScreen
    }

    override fun stopVideo(parentView: ViewGroup) {
        // The loop is removed before playback stops, so it no longer reads the position every
        // second after stopVideo.
        mProgressSeekBar.removeCallbacks(progressUpdater)
        mVideoView.stopPlayback()
    }
}
