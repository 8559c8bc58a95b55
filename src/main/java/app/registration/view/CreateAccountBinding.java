/*
 * Holds the views of one inflated layout: the root LinearLayout, the account form and a content
 * view, all fixed at construction. getRoot returns the root, so generic view-binding code can
 * attach it.
 */
package app.registration.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.evsanor.pressreader.android.accounts.registration.view.CreateAccountView;

/** View binding of {@code R.layout.create_account}: the dialog toolbar above the account form. */
public final class CreateAccountBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final CreateAccountView createAccountView;
    public final View content;

    public CreateAccountBinding(LinearLayout rootView, CreateAccountView createAccountView, View content) {
        this.rootView = rootView;
        this.createAccountView = createAccountView;
        this.content = content;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
