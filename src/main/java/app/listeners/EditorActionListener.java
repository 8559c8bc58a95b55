/*
 * Starts password recovery from the keyboard action of a user-name field: when the action fires
 * and the text is not empty, it sends a RecoveryAction carrying that text to the fragment's view
 * model.
 */
package app.listeners;

import android.view.KeyEvent;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import forms.TextInputs;

public final class EditorActionListener implements TextView.OnEditorActionListener {
   public final AuthorizationFragment fragment;
   public final TextInputLayout inputLayout;

   public EditorActionListener(TextInputLayout inputLayout, AuthorizationFragment fragment) {
      this.inputLayout = inputLayout;
      this.fragment = fragment;
   }

   @Override
   public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
      TextInputLayout layout = this.inputLayout;
      AuthorizationFragment owner = this.fragment;
      AuthorizationFragment.Companion companion = AuthorizationFragment.Companion;
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(layout, "$this_apply");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
      // Action id 6 is EditorInfo.IME_ACTION_DONE; any other action, or an empty field, does
      // nothing.
      if(actionId == 6 && TextInputs.getText(layout).length() > 0) {
         String userName = TextInputs.getText(layout);
         owner.getViewModel().setAction(new SocialAction.RecoveryAction(userName));
      }

      // Returning false leaves the event unconsumed, so the platform's default handling of the
      // action still runs.
      return false;
   }
}
