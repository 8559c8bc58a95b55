package app.listeners;

import android.view.ViewTreeObserver;

/**
 * Runs the gradient adjustment on every scroll change.
 */
public final class ScrollListener implements ViewTreeObserver.OnScrollChangedListener {
   public final kq.a_2 adjustGradient;

   public ScrollListener(kq.a_2 adjustGradient) {
      this.adjustGradient = adjustGradient;
   }

   @Override
   public final void onScrollChanged() {
      kq.a_2 adjust = this.adjustGradient;
      AuthorizationFragment.Companion companion = AuthorizationFragment.Companion;
      lq.i_2.f(adjust, "$adjustGradientBackground");
      adjust.invoke();
   }
}
