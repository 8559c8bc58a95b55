/*
 * Runs the gradient-adjusting function before each draw of the view tree it is registered on.
 */
package app.listeners;

import android.view.ViewTreeObserver;

public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
   public final kotlin.jvm.functions.Function0 adjustGradient;

   public PreDrawListener(kotlin.jvm.functions.Function0 adjustGradient) {
      this.adjustGradient = adjustGradient;
   }

   @Override
   public final boolean onPreDraw() {
      kotlin.jvm.functions.Function0 adjust = this.adjustGradient;
      AuthorizationFragment.Companion companion = AuthorizationFragment.Companion;
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(adjust, "$adjustGradientBackground");
      adjust.invoke();
      // Returning true lets the current drawing pass go ahead; returning false would cancel it.
      return true;
   }
}
