/*
 * Handles the two actions of the create-account form: submitting it and switching to sign-in. On
 * submit, onAccountCreated first copies the text of the email, password, first-name and last-name
 * inputs into the fragment's field models. It then reads those inputs again to check required
 * values and the email format, showing or clearing each error through the fragment's
 * FieldErrorHelper. Only when no check fails does it show a progress dialog and hand the field
 * models to the view model as an OnRegistrationDataProvided event. onSignInRequested builds the
 * arguments for the authorization screen from the fragment's current arguments.
 */
package app.registration;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import app.registration.view.CreateAccountBinding;
import app.di3.AppComponent;
import fields.RegistrationField;
import forms.FormField;
import app.util.Collections2;
import app.ui.callbacks.FieldErrorHelper;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.accounts.payment.view.EditTextSpinner;
import com.evsanor.pressreader.android.accounts.payment.view.LabeledEditTextLayout;
import com.evsanor.pressreader.android.accounts.registration.view.CreateAccountView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.regex.Pattern;

/**
 * Keeps no state of its own beyond the fragment; each callback reads the views, field models,
 * error helper and view model from the fragment at the moment it runs.
 */
public final class CreateAccountActions implements CreateAccountView.CreateAccountListener {
    public final RegistrationFragment fragment;

    @Override // com.evsanor.pressreader.android.accounts.registration.view.CreateAccountView.CreateAccountListener
    public final void onAccountCreated() {
        EditText input;
        boolean fieldValid;
        RegistrationFragment registrationFragment = this.fragment;
        View rootView = registrationFragment.getBinding().rootView;
        // Keyed by view id, so each input's id selects the RegistrationField model that will carry
        // its value into the request.
        SparseArray<RegistrationField> fieldModels = registrationFragment.layoutConfigs;
        // Store the current text of the main input fields in their models
        for (int fieldId : Arrays.copyOf(new int[]{R.id.user_email, R.id.user_pwd, R.id.user_first_name, R.id.user_last_name}, 4)) {
            FormField fieldModel = fieldModels.get(fieldId);
            View inputContainer = rootView.findViewById(fieldId);
            // A LabeledEditTextLayout wraps its input, so its inner text view is read; any other
            // view is read directly as a TextView. Empty text is stored too, so the model always
            // mirrors the input as it is now.
            fieldModel.value = (inputContainer instanceof LabeledEditTextLayout ? ((LabeledEditTextLayout) inputContainer).getTextView() : (TextView) inputContainer).getText().toString();
        }
        FieldErrorHelper fieldErrorHelper = registrationFragment.fieldErrorHelper;
        Context activity = registrationFragment.getActivity();
        View formView = registrationFragment.getBinding().rootView;
        int[] fieldIds = {R.id.user_email, R.id.user_pwd, R.id.user_first_name, R.id.user_last_name};
        SparseArray<RegistrationField> layoutConfigs = registrationFragment.layoutConfigs;
        ArrayList fieldViews = new ArrayList();
        // Ids with no view in the current layout are left out, so their checks are skipped rather
        // than failing.
        for (int index = 0; index < 4; index++) {
            View foundView = formView.findViewById(fieldIds[index]);
            if (foundView != null) {
                fieldViews.add(foundView);
            }
        }
        Iterator iterator = fieldViews.iterator();
        EditText passwordText = null;
        EditText confirmPasswordText = null;
        EditText emailText = null;
        String cardType = null;
        // Each failing check clears this but the loop keeps going, so every field's error is shown
        // in a single pass instead of stopping at the first.
        boolean valid = true;
        while (iterator.hasNext()) {
            View fieldView = (View) iterator.next();
            int id = fieldView.getId();
            FormField field = layoutConfigs.get(id);
            // A view without a model in layoutConfigs gets no checks at all.
            if (field != null) {
                if (id == R.id.user_pwd) {
                    passwordText = (EditText) formView.findViewById(R.id.user_pwd);
                } else if (id == R.id.user_confrim_pwd) {
                    confirmPasswordText = (EditText) formView.findViewById(R.id.user_confrim_pwd);
                } else if (id == R.id.user_email) {
                    emailText = (EditText) formView.findViewById(R.id.user_email);
                } else if (id == R.id.payment_credit_card_type) {
                    cardType = (String) ((Spinner) formView.findViewById(R.id.payment_credit_card_type)).getSelectedItem();
                } else if (id == R.id.payment_credit_card_expire_month) {
                    View yearView = formView.findViewById(R.id.payment_credit_card_expire_year);
                    int expireYear = yearView instanceof Spinner ? Integer.parseInt(((Spinner) yearView).getSelectedItem().toString()) : Integer.parseInt(((EditTextSpinner) yearView).getSelectedItem().toString());
                    View monthView = formView.findViewById(R.id.payment_credit_card_expire_month);
                    int expireMonth = (int) (monthView instanceof Spinner ? ((Spinner) monthView).getSelectedItemId() : ((EditTextSpinner) monthView).getSelectedItemPosition());
                    Calendar calendar = Calendar.getInstance();
                    TextView errorLabel = (TextView) formView.findViewById(R.id.invalid_expiration_date_error_label);
                    if (calendar.get(1) > expireYear || (calendar.get(1) == expireYear && calendar.get(2) > expireMonth)) {
                        if (errorLabel != null) {
                            errorLabel.setText(R.string.error_expiration_date);
                        } else {
                            AppComponent.getInstance().getFileManager().createAlertDialog(activity, AppComponent.getInstance().appContext.getString(R.string.error_dialog_title), AppComponent.getInstance().appContext.getString(R.string.error_expiration_date)).show();
                        }
                        valid = false;
                    } else if (errorLabel != null) {
                        errorLabel.setText((CharSequence) null);
                    }
                }
                int errorRes = field.errorRes;
                if (field.required) {
                    View inputView = formView.findViewById(id);
                    if (inputView instanceof EditText) {
                        input = (EditText) inputView;
                    } else {
                        input = ((LabeledEditTextLayout) inputView).getTextView();
                    }
                    String text = input.getText().toString();
                    // A required input passes when it is not VISIBLE or has text. For example, an
                    // empty, visible last-name input fails, while the same input set to GONE
                    // passes.
                    if (input.getVisibility() != View.VISIBLE || !TextUtils.isEmpty(text)) {
                        fieldValid = true;
                    } else {
                        input.requestFocus();
                        FieldErrorHelper fieldErrorHelper2 = fieldErrorHelper;
                        // A field with no message of its own (errorRes 0) falls back to the
                        // generic required-field text.
                        if (errorRes == 0) {
                            errorRes = R.string.error_empty_required;
                        }
                        fieldErrorHelper2.showFieldError(input, activity.getString(errorRes));
                        fieldValid = false;
                    }
                    // Passing clears any error left on the input by an earlier submit.
                    if (fieldValid) {
                        fieldErrorHelper.showFieldError(input, null);
                    }
                    if (!fieldValid) {
                        valid = false;
                    }
                }
                if (emailText != null) {
                    if (!Pattern.matches("[a-zA-Z0-9+._%\\-+]{1,256}@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+", emailText.getText().toString())) {
                        emailText.requestFocus();
                        fieldErrorHelper.showFieldError(emailText, activity.getString(R.string.error_invalid_email));
                        valid = false;
                    } else {
                        fieldErrorHelper.showFieldError(emailText, null);
                    }
                }
                if (passwordText != null && confirmPasswordText != null) {
                    String password = passwordText.getText().toString();
                    if (!password.equals(confirmPasswordText.getText().toString())) {
                        confirmPasswordText.requestFocus();
                        fieldErrorHelper.showFieldError(confirmPasswordText, activity.getString(R.string.error_passwords_not_match));
                        valid = false;
                    } else {
                        fieldErrorHelper.showFieldError(confirmPasswordText, null);
                    }
                }
                if (id == R.id.payment_credit_card_number && cardType != null) {
                    EditText cardNumberText = (EditText) formView.findViewById(R.id.payment_credit_card_number);
                    String cardNumber = cardNumberText.getText().toString();
                    if (("Visa".equals(cardType) && !Pattern.matches("^4[0-9#*]{12}(?:[0-9]{3})?$", cardNumber)) || (("MasterCard".equals(cardType) && !Pattern.matches("^5[1-5][0-9#*]{14}$", cardNumber)) || (("Amex".equals(cardType) && !Pattern.matches("^3[47][0-9#*]{13}$", cardNumber)) || (("Diners Club".equals(cardType) && !Pattern.matches("^3(?:0[0-5]|[68][0-9#*])[0-9#*]{11}$", cardNumber)) || (("Discover".equals(cardType) && !Pattern.matches("^6(?:011|5[0-9]{2})[0-9#*]{12}$", cardNumber)) || ("JCB".equals(cardType) && !Pattern.matches("^(?:2131|1800|35\\d{3})[0-9#*]{11}$", cardNumber))))))) {
                        formView.findViewById(R.id.payment_credit_card_number).requestFocus();
                        fieldErrorHelper.showFieldError(cardNumberText, activity.getString(R.string.error_credit_card_number_not_match));
                        valid = false;
                    } else {
                        fieldErrorHelper.showFieldError(cardNumberText, null);
                    }
                }
            }
        }
        // Only a fully valid form shows the progress dialog and starts the request; otherwise the
        // shown errors are the whole result.
        if (valid) {
            registrationFragment.showProgressDialog(new FinishOnCancelListener(registrationFragment), true);
            SparseArray<RegistrationField> currentConfigs = registrationFragment.layoutConfigs;
            // Builds a new SparseArray typed as FormField, holding the same field objects under
            // the same ids. It is sized to the source so no growth is needed.
            SparseArray<FormField> fieldsCopy = new SparseArray<>(currentConfigs.size());
            for (int index = 0; index < currentConfigs.size(); index++) {
                int keyAt = currentConfigs.keyAt(index);
                fieldsCopy.put(keyAt, currentConfigs.get(keyAt));
            }
            // RegistrationViewModel.handleAction turns this event type into a sign-up or
            // register-account request built from each non-empty field value.
            registrationFragment.getViewModel().setAction(new RegistrationDataEvents.OnRegistrationDataProvided(fieldsCopy));
        }
    }

    @Override // com.evsanor.pressreader.android.accounts.registration.view.CreateAccountView.CreateAccountListener
    public final void onSignInRequested() {
        Bundle bundle;
        RegistrationFragment registrationFragment = this.fragment;
        RegistrationFragment.Companion companion = RegistrationFragment.Companion;
        // Once the view model has sent a request, the authorization screen starts from a copy of
        // all of this fragment's arguments; before that it starts empty.
        if (registrationFragment.getViewModel().sentRequest) {
            bundle = new Bundle(this.fragment.getArguments());
        } else {
            bundle = new Bundle();
        }
        // These four flags are written in every case, defaulting to false when the fragment has no
        // arguments or lacks the key. They therefore overwrite whatever the copied bundle held for
        // them.
        for (String key : Collections2.listOf(new String[]{"navigate_to_trial_dialog", "skip_registration_confirmation", "show_onboarding_text", "show_skip_button"})) {
            Bundle arguments = this.fragment.getArguments();
            boolean flag = false;
            if (arguments != null) {
                flag = arguments.getBoolean(key, false);
            }
            bundle.putBoolean(key, flag);
        }
        // Passes on the fragment's dialog router and request code, so the authorization screen
        // opens in the same dialog flow and reports under the same code.
        app.core.ServiceLocator.getInstance().getNavigator().showAuthorizationFragment(this.fragment.getDialogRouter(), bundle, this.fragment.getRequestCode());
    }

    public CreateAccountActions(RegistrationFragment registrationFragment) {
        this.fragment = registrationFragment;
    }
}
