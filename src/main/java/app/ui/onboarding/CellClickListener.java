/*
 * A single click listener class serving three unrelated actions, chosen by kind. Kinds 0 and 1
 * select a publication through a cell binder, and any other kind toggles video playback. The three
 * Object slots carry the captured values, and both their meaning and their cast types depend on
 * kind. A listener built with the wrong kind or argument order fails with ClassCastException on
 * the first click. OnboardingCellBinder builds it with kind 0.
 */
package app.ui.onboarding;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import app.catalog.Article2;
import app.core.Publication;
import app.dispatch2.RichMediaVideoData;
import app.publication.ui.PublicationCellBinder;

import analytics3.CompositeAnalyticsTracker;

import com.evsanor.pressreader.android.onboarding.PublicationCell;
import com.evsanor.pressreader.android.view.VideoView;

import kotlin.jvm.internal.Intrinsics;

public final class CellClickListener implements View.OnClickListener {
    /**
     * Only 0 and 1 select a publication; any other value, not just 2, takes the video branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1:
                PublicationCellBinder publicationCellBinder = (PublicationCellBinder) this.first;
                Publication publication = (Publication) this.second;
                PublicationCell publicationCell = (PublicationCell) this.third;
                // These Kotlin checks throw a NullPointerException naming the captured variable
                // when a slot is null.
                Intrinsics.checkNotNullParameter(publicationCellBinder, "this$0");
                Intrinsics.checkNotNullParameter(publication, "$publication");
                Intrinsics.checkNotNullParameter(publicationCell, "$cell");
                // The selection listener is optional. Without one, the cell's selection is still
                // redrawn.
                PublicationCellBinder.SelectionListener selectionListener = publicationCellBinder.listener;
                if (selectionListener != null) {
                    selectionListener.onPublicationSelected(publication);
                }
                // Runs after the listener is notified, so the listener hears of the selection
                // before the cell shows it.
                publicationCellBinder.updateSelection(publicationCell, publication);
                return;
            case 0:
                // Same steps as kind 1, but first must be an OnboardingCellBinder. A plain
                // PublicationCellBinder here throws ClassCastException.
                PublicationCellBinder publicationCellBinder2 = (OnboardingCellBinder) this.first;
                Publication publication2 = (Publication) this.second;
                PublicationCell publicationCell2 = (PublicationCell) this.third;
                Intrinsics.checkNotNullParameter(publicationCellBinder2, "this$0");
                Intrinsics.checkNotNullParameter(publication2, "$publication");
                Intrinsics.checkNotNullParameter(publicationCell2, "$cell");
                PublicationCellBinder.SelectionListener selectionListener2 = publicationCellBinder2.listener;
                if (selectionListener2 != null) {
                    selectionListener2.onPublicationSelected(publication2);
                }
                publicationCellBinder2.updateSelection(publicationCell2, publication2);
                return;
            default:
                MediaPlayer mediaPlayer = (MediaPlayer) this.first;
                VideoView videoView = (VideoView) this.second;
                VideoView.PreparedListener preparedListener = (VideoView.PreparedListener) this.third;
                Intrinsics.checkNotNullParameter(mediaPlayer, "$mediaPlayer");
                Intrinsics.checkNotNullParameter(videoView, "this$0");
                Intrinsics.checkNotNullParameter(preparedListener, "this$1");
                // While the media plays, a click pauses it and shows the play icon. Otherwise the
                // prepared listener restarts playback.
                if (mediaPlayer.isPlaying()) {
                    ImageView imageView = videoView.mPlayButton;
                    // The view fields are late-initialized. Reading one before it is set throws
                    // UninitializedPropertyAccessException instead of failing later on null.
                    if (imageView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mPlayButton");
                        throw null;
                    }
                    imageView.setImageResource(android.R.drawable.ic_media_play);
                    android.widget.VideoView videoView2 = videoView.mVideoView;
                    if (videoView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mVideoView");
                        throw null;
                    }
                    videoView2.pause();
                    // The floating play button appears only for inline video, that is, with
                    // neither full-screen flag set and not audio-only. Example: a paused video
                    // with both flags false and audioOnly false makes it visible.
                    boolean isFullScreen = videoView.getMForceFullScreen() || videoView.getMFullScreen();
                    if (!isFullScreen && !videoView.audioOnly) {
                        ImageView imageView2 = videoView.mFloatPlayButton;
                        if (imageView2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mFloatPlayButton");
                            throw null;
                        }
                        imageView2.setVisibility(View.VISIBLE);
                    }
                } else {
                    preparedListener.startPlayback();
                }
                // Logged after either a pause or a restart, both under the label pauseReStart. The
                // media type is audio when audioOnly is set and video otherwise, and the issue
                // date, slug and page come from the view's video data.
                CompositeAnalyticsTracker compositeAnalyticsTracker = videoView.analyticsTracker;
                Article2.MediaType mediaType = videoView.audioOnly ? Article2.MediaType.audio : Article2.MediaType.video;
                RichMediaVideoData richMediaVideoData = videoView.videoData;
                compositeAnalyticsTracker.logIssuePageView(mediaType, "pauseReStart", richMediaVideoData.issueDate, richMediaVideoData.issueSlug, richMediaVideoData.pageNumber);
                return;
        }
    }

    /**
     * Arguments come in the order first, second, third, kind. All fields are final, so each
     * listener performs one fixed action.
     */
    public CellClickListener(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
