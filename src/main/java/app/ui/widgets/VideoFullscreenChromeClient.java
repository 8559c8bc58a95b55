/*
 * Handles a WebView video's full-screen view. On show, unless
 * VideoWebView.Companion.dismissFullScreen returns true, it keeps the custom view, hides the web
 * view's innerView, flags full screen and adds the view to the container full-size on black. On
 * hide it reverses those steps.
 */
package app.ui.widgets;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.view.VideoWebView;

import kotlin.jvm.internal.Intrinsics;

public final class VideoFullscreenChromeClient extends WebChromeClient {
    public View mCustomView;
    public final VideoWebView webView;
    public final ViewGroup container;

    public VideoFullscreenChromeClient(VideoWebView webView, ViewGroup container) {
        super();
        this.webView = webView;
        this.container = container;
    }

    @Override
    public void onHideCustomView() {
        if (VideoWebView.Companion.dismissFullScreen(webView)) {
            return;
        }

        // mCustomView must have been set by a prior show, or this throws NullPointerException.
        if (mCustomView.getParent() != null) {
            container.removeView(mCustomView);
        }

        webView.setMFullScreen(false);
        webView.innerView.setVisibility(View.VISIBLE);

    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // When dismissFullScreen returns true, the offered view is not attached and the state
        // stays as it was.
        if (!VideoWebView.Companion.dismissFullScreen(webView)) {
            mCustomView = view;
            webView.innerView.setVisibility(View.GONE);
            webView.setMFullScreen(true);
            view.setLayoutParams(new CoordinatorLayout.LayoutParams(
                    CoordinatorLayout.LayoutParams.MATCH_PARENT,
                    CoordinatorLayout.LayoutParams.MATCH_PARENT));
            view.setBackgroundResource(R.color.black);
            container.addView(view);
        }

    }
}
