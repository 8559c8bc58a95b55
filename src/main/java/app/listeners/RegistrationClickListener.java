/*
 * Handles clicks that need two captured objects, a target and an extra, picked by the integer
 * given at construction. Branch 0 moves the authorization dialog to password recovery. If a
 * recovery URL is configured it is opened externally; otherwise the user name is copied into the
 * recovery field and the view flipper slides to the next page. Branch 1 toggles a promo block with
 * an arrow rotation, and any other number forwards a subscription item to the preference adapter's
 * listener.
 */
package app.listeners;

import android.animation.ObjectAnimator;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ViewAnimator;

import app.ixnotor.model.IxnoTorSubscription;
import app.di3.AppComponent;
import app.preferences.list.PreferenceAdapter;
import app.util.Utils;
import databinding.AuthorizationSocialBinding;
import databinding.AuthorizationFormBinding;
import com.google.android.material.textfield.TextInputLayout;
import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.accounts.registration.view.RequestUserInfoView;
import kotlin.jvm.internal.Intrinsics;

public final class RegistrationClickListener implements View.OnClickListener {
    public final int action;

    /**
     * Second captured object; like target, its expected type depends on action.
     */
    public final Object extra;

    public final Object target;

    public RegistrationClickListener(Object obj, Object obj2, int value) {
        this.action = value;
        this.target = obj;
        this.extra = obj2;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                AuthorizationFragment fragment = (AuthorizationFragment) target;
                AuthorizationSocialBinding binding = (AuthorizationSocialBinding) extra;
                AuthorizationFragment.Companion companion = AuthorizationFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(binding, "$this_with");
                String cgUrl = fragment.getViewModel().appConfiguration.settings.passwordRecoveryUrl;
                // A configured recovery URL replaces the in-app form entirely, and the flipper is
                // not advanced.
                if (Utils.isNotNullOrBlank(cgUrl)) {
                    AppComponent.getInstance().getSettingsStore().openExternalUrl(fragment.requireContext(), cgUrl);
                    return;
                }
                TextInputLayout textInputLayout = binding.authorizationRecovery.recoveryUserName;
                // Copies the text typed in the login user name field into the recovery field. If
                // the login layout has no EditText, null is set and the recovery field ends up
                // empty.
                EditText editText = textInputLayout.getEditText();
                if (editText != null) {
                    AuthorizationFormBinding authorizationForm = fragment.authorizationForm;
                    if (authorizationForm == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("authorizationForm");
                        throw null;
                    }
                    EditText editText2 = authorizationForm.authorizationUserName.getEditText();
                    Editable text = editText2 != null ? editText2.getText() : null;
                    editText.setText(text);
                }
                EditText editText3 = textInputLayout.getEditText();
                if (editText3 != null) {
                    // 6 is EditorInfo.IME_ACTION_DONE, so the keyboard offers a Done action, which
                    // the EditorActionListener attached below handles using the layout and the
                    // fragment.
                    editText3.setImeOptions(6);
                }
                EditText editText4 = textInputLayout.getEditText();
                if (editText4 != null) {
                    editText4.setOnEditorActionListener(new EditorActionListener(textInputLayout, fragment));
                }
                // Slide-in and slide-out animations are set before showNext so that this page
                // change animates to the left.
                ViewAnimator viewAnimator = binding.viewFlipper;
                viewAnimator.setInAnimation(fragment.requireContext(), R.anim.slide_left_in);
                viewAnimator.setOutAnimation(fragment.requireContext(), R.anim.slide_left_out);
                viewAnimator.showNext();
                return;
            }
            case 1: {
                RequestUserInfoView infoView = (RequestUserInfoView) target;
                ImageView arrowImage = (ImageView) extra;
                int initialMode = RequestUserInfoView.INITIAL_MODE;
                View promoContainer = infoView.findViewById(R.id.email_promo_container);
                // wasVisible is 1 unless the container is GONE, so an INVISIBLE container is also
                // treated as shown and becomes GONE.
                int wasVisible = !(promoContainer.getVisibility() == View.GONE) ? 1 : 0;
                promoContainer.setVisibility(wasVisible != 0 ? View.GONE : View.VISIBLE);
                // The arrow turns from 180 to 0 degrees when the block is hidden and from 0 to 180
                // when it is shown, over 200 ms.
                ObjectAnimator rotationAnimation = ObjectAnimator.ofFloat(arrowImage, "rotation", wasVisible != 0 ? 180.0f : 0.0f, wasVisible != 0 ? 0.0f : 180.0f);
                rotationAnimation.setDuration(200);
                rotationAnimation.start();
                return;
            }
            default: {
                PreferenceAdapter adapter = (PreferenceAdapter) target;
                IxnoTorSubscription item = (IxnoTorSubscription) extra;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                final PreferenceAdapter.OnItemClickListener onItemClickListener = adapter.listener;
                if (onItemClickListener != null) {
                    // The item is passed on only when a listener is registered; otherwise the
                    // click is ignored.
                    Intrinsics.checkNotNullExpressionValue(item, "item");
                    onItemClickListener.onItemClick(item);
                    return;
                }
                return;
            }
        }
    }
}
