/*
 * Casts its owner and container to a video web view and a view group on every run, and acts only
 * while that player is attached and its web view exists.
 */
package app.ui.widgets;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.evsanor.pressreader.android.view.VideoWebView;

/**
 * Runnables posted on the main thread, chosen by kind. Kind 1: a web video's page has loaded; while
 * the player is still on the page, its web view is shown and the page's container lays it out again.
 */
public final class VideoPageLoadedRunnable implements Runnable {
    public final Object owner;
    public final Object container;
    public final int kind;

    public VideoPageLoadedRunnable(Object owner, Object container, int kind) {
        this.owner = owner;
        this.container = container;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // owner must be a VideoWebView and container a ViewGroup, or a ClassCastException is
        // thrown here.
        VideoWebView videoView = (VideoWebView) owner;
        // innerView is read once, so the null check and the later use see the same view.
        WebView innerView = videoView.innerView;
        // A player released before its page finished loading is left alone.
        if (!videoView.isAttached || innerView == null) {
            return;
        }
        // While the page shows its own full-screen view, the inner view stays hidden.
        if (!videoView.mFullScreen) {
            innerView.setVisibility(View.VISIBLE);
        }
        ((ViewGroup) container).requestLayout();
    }
}
