package app.listeners;

import android.view.ViewTreeObserver;

/**
 * Runs the gradient adjustment before every draw.
 */
public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
   public final kq.a_2 adjustGradient;

   public PreDrawListener(kq.a_2 adjustGradient) {
      this.adjustGradient = adjustGradient;
   }

   @Override
   public final boolean onPreDraw() {
      kq.a_2 adjust = this.adjustGradient;
      AuthorizationFragment.Companion companion = AuthorizationFragment.Companion;
      lq.i_2.f(adjust, "$adjustGradientBackground");
      adjust.invoke();
      // Returning true lets the draw go ahead.
      return true;
   }
}
