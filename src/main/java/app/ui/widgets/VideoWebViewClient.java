/*
 * When a page finishes loading in a VideoWebView, posts a VideoPageLoadedRunnable for the web view
 * and container to innerView's queue. It also logs a "firstStart" video issue-page event with the
 * issue date, slug and page number taken from the web view's videoData.
 */
package app.ui.widgets;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import analytics3.CompositeAnalyticsTracker;
import app.catalog.Article2;
import app.dispatch2.RichMediaVideoData;

import com.evsanor.pressreader.android.view.VideoWebView;

import kotlin.jvm.internal.Intrinsics;

public final class VideoWebViewClient extends WebViewClient {
    public static final int defaultFlag = 0;
    public final VideoWebView webView;
    public final ViewGroup container;

    public VideoWebViewClient(VideoWebView webView, ViewGroup container) {
        super();
        this.webView = webView;
        this.container = container;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(url, "url");
        // Posting defers this work to the innerView's message queue instead of running it inside
        // the callback.
        webView.innerView.post(new VideoPageLoadedRunnable(webView, container, 1));
        CompositeAnalyticsTracker compositeAnalyticsTracker = webView.analyticsTracker;
        Article2.MediaType mediaType = Article2.MediaType.video;
        RichMediaVideoData richMediaVideoData = webView.videoData;
        // This logs once per onPageFinished callback, so each finished load adds another
        // "firstStart" event.
        compositeAnalyticsTracker.logIssuePageView(mediaType, "firstStart", richMediaVideoData.issueDate, richMediaVideoData.issueSlug, richMediaVideoData.pageNumber);
    }
}
