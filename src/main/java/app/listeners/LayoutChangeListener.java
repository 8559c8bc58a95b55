/*
 * Re-runs the fragment's onboarding button setup after each layout change reported for the watched
 * view.
 */
package app.listeners;

import android.view.View;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
   public final AuthorizationFragment fragment;

   public LayoutChangeListener(AuthorizationFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
      AuthorizationFragment owner = this.fragment;
      AuthorizationFragment.Companion companion = AuthorizationFragment.Companion;
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(v, "<anonymous parameter 0>");
      // No bounds are compared, so every callback repeats the full setup, whatever the old and new
      // edges are.
      owner.setupOnboardingButtons();
   }
}
