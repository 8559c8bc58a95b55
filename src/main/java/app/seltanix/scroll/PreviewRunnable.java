/*
 * Runnable whose action depends on kind. Kind 0 puts a drawable into both images of an
 * AnimatedPagePreview and fades the preview in if it is hidden. Any other kind asks a WebViewRelay
 * to destroy an endpoint through JavaScript. target and payload are untyped and cast per branch,
 * so the caller must pair them with the matching kind.
 */
package app.seltanix.scroll;

import android.graphics.drawable.Drawable;

import app.relay.RelayEndpoint;
import app.relay.WebViewRelay;

import com.evsanor.pressreader.android.reading.seltanix.views.AnimatedPagePreview;

import java.util.Objects;
import android.view.View;

public final class PreviewRunnable implements Runnable {

    public final int kind;

    public final Object target;

    public final Object payload;

    public PreviewRunnable(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Every kind other than 0 takes the relay branch. A target or payload of the wrong type
        // throws ClassCastException there.
        switch (kind) {
            case 0: {
                AnimatedPagePreview.PreviewImageListener outer = (AnimatedPagePreview.PreviewImageListener) target;
                Drawable drawable = (Drawable) payload;
                // Both images get the same drawable, so whichever frame is showing displays it.
                outer.outer.firstImage.setImageDrawable(drawable);
                outer.outer.secondImage.setImageDrawable(drawable);
                // Only a GONE preview is animated in; a VISIBLE or INVISIBLE preview just receives
                // the new image.
                if (outer.outer.getVisibility() == View.GONE) {
                    outer.outer.animateAlpha(0, 500, 0.0f, 1.0f);
                    return;
                }
                return;
            }

            default: {
                // The payload must not be null, and the script names the endpoint by its own id
                // so the page destroys that endpoint.
                WebViewRelay webViewRelay = (WebViewRelay) target;
                RelayEndpoint endpoint = (RelayEndpoint) payload;
                Objects.requireNonNull(endpoint);
                // Both casts above accept null, so these checks are what turn a null target or
                // payload into a NullPointerException before the script is built.
                Objects.requireNonNull(webViewRelay);
                webViewRelay.evaluateJs("JalbeTix_Core_WebviewRelay_exports.destroyEndpoint('" + endpoint.getId() + "')");
                return;
            }

        }
    }

}
