/*
 * Turns a click into one of five actions chosen by the constructor's integer, with the target cast
 * to the type that action expects. The authorization branch checks the recovery user name and
 * either starts recovery through an ErrorDialogPresenter or marks the field with an error. The
 * other branches lower font size in the newspaper viewer, reset the More tab to the subscriptions
 * screen, forward a click to an article's read button, or run a stored Kotlin function. Any action
 * number above 3 is treated as the function case.
 */
package app.listeners;

import android.view.View;

import app.core.ErrorDialogPresenter;
import app.feed.ArticleViewHolder;
import app.more.MoreFragment;
import app.util.Utils;
import databinding.AuthorizationSocialBinding;
import com.google.android.material.textfield.TextInputLayout;
import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.newspaperview.NewspaperViewNavigationPanel;
import com.evsanor.pressreader.android.view.SearchView;
import forms.TextInputs;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import subscriptions2.MySubscriptionsFragment;
import viewer.ViewerEvent;

import java.util.Objects;

public final class RecoveryClickListener implements View.OnClickListener {
    public final int action;

    public final Object target;

    public RecoveryClickListener(Object obj, int value) {
        this.action = value;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                AuthorizationFragment fragment = (AuthorizationFragment) target;
                AuthorizationFragment.Companion companion = AuthorizationFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The name is read from the recovery field in the fragment's binding; blank or
                // null text takes the error path below.
                String text = TextInputs.getText(fragment.getBinding().authorizationRecovery.recoveryUserName);
                if (Utils.isNotNullOrBlank(text)) {
                    TextInputLayout textInputLayout = fragment.getBinding().authorizationRecovery.recoveryUserName;
                    Intrinsics.checkNotNullExpressionValue(textInputLayout, "binding.authorizationRecovery.recoveryUserName");
                    // Enabling errors and then setting a null message clears any earlier
                    // empty-name error before the request starts.
                    textInputLayout.setErrorEnabled(true);
                    textInputLayout.setError(null);
                    // The presenter gets a retry listener that carries this fragment and the typed
                    // name, and an error listener built from the fragment; retry() is then called
                    // at once.
                    ErrorDialogPresenter errorDialogPresenter = new ErrorDialogPresenter(fragment.getActivity());
                    LoginActionHandler listener = new LoginActionHandler(fragment, text);
                    errorDialogPresenter.retryListener = listener;
                    DismissCallback listener2 = new DismissCallback(fragment);
                    errorDialogPresenter.errorListener = listener2;
                    errorDialogPresenter.retry();
                    return;
                }
                TextInputLayout textInputLayout2 = fragment.getBinding().authorizationRecovery.recoveryUserName;
                Intrinsics.checkNotNullExpressionValue(textInputLayout2, "binding.authorizationRecovery.recoveryUserName");
                // The message comes from the clicked view's context, and focus then moves to the
                // field so the name can be typed right away.
                String string2 = view.getContext().getString(R.string.error_empty_username);
                textInputLayout2.setErrorEnabled(true);
                textInputLayout2.setError(string2);
                fragment.getBinding().authorizationRecovery.recoveryUserName.requestFocus();
                return;
            }
            case 1: {
                NewspaperViewNavigationPanel panel = (NewspaperViewNavigationPanel) target;
                int tabletWidth = NewspaperViewNavigationPanel.tabletWidth;
                Objects.requireNonNull(panel);
                panel.postActionEvent(ViewerEvent.ViewerAction.FontDecrease);
                return;
            }
            case 2: {
                MoreFragment fragment = (MoreFragment) target;
                int defaultFlag = MoreFragment.defaultFlag;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The same lateinit guard is repeated before each read of childRouterFragment, so
                // an unset router always throws here.
                RouterFragment routerFragment = fragment.childRouterFragment;
                if (routerFragment == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("childRouterFragment");
                    throw null;
                }
                // The stack is popped to its root first, so the subscriptions screen replaces the
                // root screen rather than whatever was open above it.
                routerFragment.popToRootFragment();
                // The new subscriptions fragment is built with the More fragment's masterDetail
                // value.
                MySubscriptionsFragment create = MySubscriptionsFragment.create(fragment.masterDetail);
                RouterFragment routerFragment2 = fragment.childRouterFragment;
                if (routerFragment2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("childRouterFragment");
                    throw null;
                }
                RouterFragment.replaceFragmentWithDefaults(routerFragment2, create, null, null, 6, null);
                return;
            }
            case 3: {
                ArticleViewHolder holder = (ArticleViewHolder) target;
                ArticleViewHolder.Companion companion2 = ArticleViewHolder.companion;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                // callOnClick runs the read button's own listener, so this click behaves like
                // tapping that button; it does nothing if the button has no listener.
                holder.readButton.callOnClick();
                return;
            }
            default: {
                Function0 clickListener = (Function0) target;
                int defaultStyle = SearchView.DEFAULT_STYLE;
                Intrinsics.checkNotNullParameter(clickListener, "$clickListener");
                // The function comes from whoever built this listener, and its return value is
                // ignored.
                clickListener.invoke();
                return;
            }
        }
    }
}
