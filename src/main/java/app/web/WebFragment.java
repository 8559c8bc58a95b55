/*
 * A dialog fragment whose whole content is a WebView built in code. It loads the URL passed under
 * ARG_URL, with JavaScript enabled.
 */
package app.web;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.DialogFragment;

/**
 * Dialog showing the web page whose address is the "url" argument.
 */
public class WebFragment extends DialogFragment {
    public static final String ARG_URL = "url";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(inflater.getContext());
        // A plain WebViewClient keeps clicked links inside this WebView instead of handing them to
        // a browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        String url = getArguments() != null ? getArguments().getString(ARG_URL) : null;
        // With no arguments or no url, the dialog shows an empty WebView.
        if (url != null) {
            webView.loadUrl(url);
        }
        return webView;
    }
}
