/*
 * A pre-draw listener that moves the gradient view vertically to follow the two logos on every
 * frame.
 */
package app.more;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Keeps the gradient of the launch screen centred behind its logos before every draw: the
 * gradient's centre is put at the middle between the top of the first logo and the bottom of the
 * second.
 */
public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final View gradient;
    public final View logo;
    public final View logo2;

    public PreDrawListener(View gradient, View logo, View logo2) {
        this.gradient = gradient;
        this.logo = logo;
        this.logo2 = logo2;
    }

    @Override
    public final boolean onPreDraw() {
        // Example: the first logo at y 100 and the second at y 300 with height 100 give a centre
        // of (100 + 300 + 100) / 2 = 250. A gradient 400 high is then placed at y 250 − 200 = 50.
        float logosCenter = (logo.getY() + logo2.getY() + logo2.getHeight()) / 2f;
        gradient.setY(logosCenter - gradient.getHeight() / 2f);
        // Returning true lets the pending draw go ahead.
        return true;
    }
}
