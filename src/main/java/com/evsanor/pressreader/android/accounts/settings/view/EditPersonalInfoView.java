/*
 * Form for editing an existing user's email and nickname under a chosen service, built on the
 * shared user-info view. The caller passes UserInfo to the constructor and should call setService
 * before setupViews, because setupViews writes the service title into the dialog heading. submit
 * checks email, then nickname, stops at the first empty field and shows an error on its input
 * layout; it hands off to the base submit only when both are filled. An ErrorClearingWatcher on
 * each field removes that error as soon as the text changes. createPresenter ties the service,
 * this view and the UserInfo together in a ServicePresenter.
 */
package com.evsanor.pressreader.android.accounts.settings.view;

import app.ixnotor.ui.ServicePresenter;
import app.di3.AppComponent;
import app.subscription.UserProfileRepository;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import app.core.Services;
import com.google.android.material.textfield.TextInputLayout;
import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.accounts.registration.view.BaseUserInfoView;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.view.model.UserInfo;

public class EditPersonalInfoView extends BaseUserInfoView {

    /**
     * Passed to the ServicePresenter in createPresenter.
     */
    public UserInfo userInfo;
    public Service service;

    public EditPersonalInfoView(Context context, UserInfo userInfo) {
        super(context);
        this.userInfo = userInfo;
    }

    @Override
    public int getLayoutId() {
        return R.layout.edit_personal_info;
    }

    @Override
    public Service getService() {
        return service;
    }

    /**
     * If the id matches no known service, this falls back to Services.getDefaultService(), so service stays non-null
     * unless that also returns null.
     */
    public void setService(long serviceId) {
        // Looks the id up through the app component's search before falling back.
        service = AppComponent.getInstance().getSearch().getService(serviceId);
        if(service == null) {
            service = Services.getDefaultService();
        }
    }

    @Override
    public final void setupViews(UserProfileRepository userProfileRepository) {
        super.setupViews(userProfileRepository);

        // Each watcher owns one layout, so typing in a field clears only that field's error.
        emailView.addTextChangedListener(new ErrorClearingWatcher((TextInputLayout)findViewById(R.id.til_email)));
        nicknameView.addTextChangedListener(new ErrorClearingWatcher((TextInputLayout)findViewById(R.id.til_nickname)));

        TextView title = findViewById(R.id.dialog_title);
        // Throws NullPointerException if service is still null here.
        title.setText(service.getTitle());
    }

    @Override
    public final void submit() {
        // Email is checked first, so if both fields are blank only the email layout gets an error
        // and the nickname layout is left unchanged.
        if(TextUtils.isEmpty(emailView.getText())) {
            TextInputLayout emailLayout = ((TextInputLayout)findViewById(R.id.til_email));
            emailLayout.setError(getContext().getString(R.string.error_empty_field));
            return;
        }

        if(TextUtils.isEmpty(nicknameView.getText())) {
            TextInputLayout nicknameLayout = ((TextInputLayout)findViewById(R.id.til_nickname));
            nicknameLayout.setError(getContext().getString(R.string.error_empty_field));
            return;
        }

        // Reached only when both email and nickname are non-empty.
        super.submit();
    }

    @Override
    public final ServicePresenter createPresenter() {
        return new ServicePresenter(getService(), this, userInfo);
    }

    /**
     * Only afterTextChanged does anything: it clears the error after any edit, including a
     * deletion that leaves the field empty.
     */
    public final class ErrorClearingWatcher implements TextWatcher {
        public TextInputLayout layout;

        public ErrorClearingWatcher(TextInputLayout layout) {
            this.layout = layout;
        }

        @Override
        public final void afterTextChanged(Editable editable) {
            layout.setError(null);
        }

        @Override
        public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

        @Override
        public final void onTextChanged(CharSequence sequence, int start, int before, int count) {}
    }
}
