/*
 * Runs the gradient-adjusting function each time the view tree reports a scroll change, so the
 * background follows the scroll position between draws.
 */
package app.listeners;

import android.view.ViewTreeObserver;

public final class ScrollListener implements ViewTreeObserver.OnScrollChangedListener {
   public final kotlin.jvm.functions.Function0 adjustGradient;

   public ScrollListener(kotlin.jvm.functions.Function0 adjustGradient) {
      this.adjustGradient = adjustGradient;
   }

   @Override
   public final void onScrollChanged() {
      kotlin.jvm.functions.Function0 adjust = this.adjustGradient;
      AuthorizationFragment.Companion companion = AuthorizationFragment.Companion;
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(adjust, "$adjustGradientBackground");
      adjust.invoke();
   }
}
