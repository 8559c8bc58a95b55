/*
 * Shows the soft keyboard for a view when it gains focus inside the authorization fragment.
 */
package app.listeners;

import android.view.View;

import app.webviewer.BaseDialogFragment;

public final class FocusChangeListener implements View.OnFocusChangeListener {
   public final AuthorizationFragment fragment;

   public FocusChangeListener(AuthorizationFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onFocusChange(View view, boolean hasFocus) {
      BaseDialogFragment owner = this.fragment;
      AuthorizationFragment.Companion companion = AuthorizationFragment.Companion;
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
      // Losing focus does nothing here, so this listener never hides the keyboard.
      if(hasFocus) {
         owner.showKeyboard(hasFocus, view);
      }

   }
}
