/*
 * Submits the authorization form from the keyboard when the done action arrives and both the user
 * name and the password fields hold text.
 */
package app.listeners;

import android.view.KeyEvent;
import android.widget.TextView;

public final class EditorActionHandler implements TextView.OnEditorActionListener {
    public final AuthorizationFragment fragment;

    public EditorActionHandler(final AuthorizationFragment authorizationFragment) {
        super();
        this.fragment = authorizationFragment;
    }

    @Override
    public final boolean onEditorAction(final TextView textView, final int actionId, final KeyEvent keyEvent) {
        final AuthorizationFragment fragment = this.fragment;
        final AuthorizationFragment.Companion companion = AuthorizationFragment.Companion;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
        final databinding.AuthorizationFormBinding form = fragment.authorizationForm;
        // The form binding must be set before the keyboard can fire; otherwise this throws an
        // uninitialized-property exception.
        if (form == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("authorizationForm");
            throw null;
        }
        // 1 only when neither field is empty; e.g. a typed user name with a blank password gives
        // 0, and the key press does nothing.
        final int filled = (!android.text.TextUtils.isEmpty(forms.TextInputs.getText(form.authorizationUserName))
                && !android.text.TextUtils.isEmpty(forms.TextInputs.getText(form.authorizationPassword))) ? 1 : 0;
        // 6 is the "done" IME action
        if (actionId == 6 && filled != 0) {
            fragment.submit();
        }
        // Returns false even after submitting, so the event is not reported as consumed and the
        // default editor handling still runs.
        return false;
    }
}
