/*
 * On playback completion, logs a "complete" issue-page event through the VideoView's analytics
 * tracker. The media type is audio when the view is audio-only and video otherwise. The issue
 * date, slug and page number come from videoData, which must be non-null.
 */
package app.ui.widgets;

import android.media.MediaPlayer;

import analytics3.CompositeAnalyticsTracker;
import app.catalog.Article2;
import app.dispatch2.RichMediaVideoData;

import com.evsanor.pressreader.android.view.VideoView;

import kotlin.jvm.internal.Intrinsics;

public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final VideoView videoView;

    public VideoCompletionListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public final void onCompletion(MediaPlayer mediaPlayer) {
        VideoView videoView = this.videoView;
        Intrinsics.checkNotNullParameter(videoView, "this$0");
        CompositeAnalyticsTracker compositeAnalyticsTracker = videoView.analyticsTracker;
        Article2.MediaType mediaType = videoView.audioOnly ? Article2.MediaType.audio : Article2.MediaType.video;
        RichMediaVideoData richMediaVideoData = videoView.videoData;
        compositeAnalyticsTracker.logIssuePageView(mediaType, "complete", richMediaVideoData.issueDate, richMediaVideoData.issueSlug, richMediaVideoData.pageNumber);
    }
}
