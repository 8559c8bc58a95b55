/*
 * Wraps a single WebView that fills this layout, with JavaScript and DOM storage turned on. The
 * WebViewClient and WebChromeClient set in the constructor forward page start, load progress and
 * the page title to whatever Listener is set at that moment, so the listener can be set or
 * replaced at any time. Pages come in through a URL, an HTML string, or a raw resource that is
 * read into a string and then shown as HTML. loadPageContent does nothing here; subclasses supply
 * its content.
 */
package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import app.catalog3.Publication;
import app.ui.widgets.PageIdentifier;
import timber.log.Timber;

/**
 * Holds a web view that shows an external page, inline HTML or an HTML resource of the app,
 * and reports loading progress and the page title to its {@link Listener}.
 */
public class WebViewerLayout extends FrameLayout {

    public interface Listener {
        void onLoadingStarted();

        void onProgressChanged(int progress);

        void onTitleReceived(String title);
    }

    /**
     * Public so owners can call WebView methods that this class does not wrap; every load below
     * goes through it.
     */
    public final WebView webView;
    /**
     * Null until setListener is called, and it may be set back to null; each callback checks it
     * before use.
     */
    private Listener listener;

    public WebViewerLayout(Context context) {
        this(context, null);
    }

    public WebViewerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebViewerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        webView = new WebView(context);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (listener != null) {
                    listener.onLoadingStarted();
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (listener != null) {
                    listener.onProgressChanged(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (listener != null) {
                    listener.onTitleReceived(title);
                }
            }
        });
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public String getUrl() {
        return webView.getUrl();
    }

    public void loadExternalResource(String url) {
        webView.loadUrl(url);
    }

    public void loadContent(String html) {
        // No base URL and no history URL are given, so relative links in the HTML have nothing to
        // resolve against. The text is declared UTF-8, which matches how loadInternalResource
        // decodes raw files.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    /** Shows an HTML file of res/raw. */
    public void loadInternalResource(int resourceId) {
        // try-with-resources closes the raw stream on every path, including when reading or
        // decoding throws.
        try (InputStream in = getResources().openRawResource(resourceId)) {
            // The buffer is sized by available(), so at most that many bytes are read; a file that
            // reports 1200 bytes is read into a 1200-byte buffer.
            byte[] buffer = new byte[in.available()];
            int read = 0;
            // read may return fewer bytes than asked, so the loop keeps filling the rest of the
            // buffer. A negative result means the stream ended early, and only the bytes read so
            // far are decoded.
            while (read < buffer.length) {
                int n = in.read(buffer, read, buffer.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            loadContent(new String(buffer, 0, read, StandardCharsets.UTF_8));
        } catch (IOException | RuntimeException e) {
            // Any failure, such as an unknown resource id, is only logged, and the web view keeps
            // whatever it showed before.
            Timber.e(e, "WebViewerLayout");
        }
    }

    /**
     * Content tied to a screen of the app (banners of the home, order or page views). The plain
     * layout has no source for it; layouts that know one override this.
     */
    public void loadPageContent(PageIdentifier pageName, Publication publication, int pageNo) {
    }

    /** Content of a screen that shows no publication. */
    public void loadPageContent(PageIdentifier pageName) {
        // A null publication and page 0 are passed for screens with no publication.
        loadPageContent(pageName, null, 0);
    }
}
