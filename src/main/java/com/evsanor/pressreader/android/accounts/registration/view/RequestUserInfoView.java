/*
 * Registration view that collects a new user's details, avatar and communication choices on top of
 * the shared user-info form. setupViews takes the default service, wires avatar picking only for a
 * connected, non-device account, and hooks the email checkboxes and settings arrow to their
 * listeners. showUserInfo then builds an AccountPresenter and loads the current avatar with Glide.
 * setupViews must run before showUserInfo, which reads the service without a null check. onReady
 * confirms straight away unless a password was typed and the presenter has not finished, in which
 * case it asks the presenter to load subscriptions with that password.
 */
package com.evsanor.pressreader.android.accounts.registration.view;

import app.avatar.AvatarPicker;
import app.ui.callbacks.ActionClickDispatcher;
import app.ui.callbacks.ActionClickListener;
import app.ui.callbacks.RequestUserInfoCheckedListener;
import app.ui.callbacks.RequestUserInfoSyncCheckListener;
import app.ui.callbacks.RequestUserInfoToggleListener;
import app.util.DeviceUtils;
import app.listeners.RegistrationClickListener;
import app.core.NetworkUtils;
import app.avatarpicker.AvatarPickerHost;
import app.ixnotor.ui.AccountPresenter;
import app.ixnotor.ui.EmailErrorPresenter;
import app.ixnotor.ui.ServicePresenter;
import app.subscription.UserProfileRepository;
import app.service2.ArticleMapper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import app.core.Services;
import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.view.model.UserInfo;

import ui.ContextView;

public class RequestUserInfoView extends BaseUserInfoView implements ContextView, AvatarPickerHost {
    public static final int INITIAL_MODE = 0;

    /**
     * Set in setupViews and read by getService, showUserInfo and the avatar picker.
     */
    public Service service;
    public ImageView avatarView;

    /**
     * Null until showUserInfo runs, so onDetachedFromWindow checks for null; onReady uses it
     * without a check once a password has been typed.
     */
    public AccountPresenter userInfoPresenter;
    public CheckBox emailCheckBox;
    public AvatarPicker presenter2;
    public EditText passwordInput;

    public RequestUserInfoView(Context context) {
        super(context);
    }

    public RequestUserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RequestUserInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.request_user_info;
    }

    @Override
    public Service getService() {
        return service;
    }

    @Override
    public final void setupViews(UserProfileRepository userProfileRepository) {
        // Assigned before super.setupViews, so getService() already returns it if the base setup
        // asks for it.
        service = Services.getDefaultService();

        super.setupViews(userProfileRepository);

        avatarView = findViewById(R.id.avatar);
        passwordInput = findViewById(R.id.password);

        // Avatar and take-photo clicks get listeners only with a service that is not a device
        // account and a live network; otherwise neither view gets a listener here. Both use action
        // 0.
        if(service != null && !service.isDeviceAccount() && NetworkUtils.isConnected()) {
            avatarView.setOnClickListener(new ActionClickListener(this, 0));

            View requestAvatarBtn = findViewById(R.id.btn_take_photo);
            requestAvatarBtn.setOnClickListener(new ActionClickDispatcher(this, 0));
        }

        // Created whether or not the click listeners above were attached.
        presenter2 = new AvatarPicker(this, userProfileRepository, service, getContext());

        emailCheckBox = findViewById(R.id.user_email_communication);
        // The email box may be missing from the layout, and then none of the three checkbox
        // listeners is set; promoCheckBox and newsDigestCheckBox come from the base view.
        if(emailCheckBox != null) {
            emailCheckBox.setOnCheckedChangeListener(new RequestUserInfoSyncCheckListener(this));
            promoCheckBox.setOnCheckedChangeListener(new RequestUserInfoCheckedListener(this));
            newsDigestCheckBox.setOnCheckedChangeListener(new RequestUserInfoToggleListener(this));
        }

        ImageView settingsBtn = findViewById(R.id.user_email_communication_arrow);
        settingsBtn.setOnClickListener(new RegistrationClickListener(this, settingsBtn, 1));
    }

    /**
     * Unchecks the master email box only when both promo and digest are off; if either is still
     * checked, the email box keeps its state.
     */
    public final void clearEmailIfUnselected() {
        if(!promoCheckBox.isChecked() && !newsDigestCheckBox.isChecked()) {
            emailCheckBox.setChecked(false);
        }
    }


    @Override
    public final ServicePresenter createPresenter() {
        return new EmailErrorPresenter(getService(), this);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(userInfoPresenter!=null)
            userInfoPresenter.detach();
    }

    @Override
    public final void showUserInfo(final UserInfo userInfo) {
        super.showUserInfo(userInfo);
        // Each call builds a fresh presenter that replaces the field, and only the one in the
        // field is detached later.
        userInfoPresenter = new AccountPresenter(this, service, userInfo);

        if (!TextUtils.isEmpty(service.sourceKey)&&!TextUtils.isEmpty(service.sourceKey)) {
            String avatar = service.sourceKey;
            // Requests a square image sized for the current screen density
            String pattern = ArticleMapper.appendPair(new StringBuilder("%1$s"), avatar.contains("?") ? "&" : "?", "width=%2$s&height=%2$s");
            // %2$s appears twice, so width and height match; (int) truncates, e.g. density 2.625
            // gives 262 and density 2.0 gives 200.
            avatar = String.format(pattern, avatar, (int) (100 * DeviceUtils.density));
            ((RequestBuilder) Glide.with(avatarView)
                    .load(avatar)
                    .circleCrop())
                    .into(avatarView);
        }
    }

    @Override
    public final void startActivityForResult(Intent intent, int requestCode) {
        // The cast needs the view's context to be an Activity; any other context throws
        // ClassCastException.
        Activity host = (Activity) getContext();
        host.startActivityForResult(intent, requestCode);
    }

    @Override
    public ImageView getAvatarView() {
        return avatarView;
    }

    @Override
    public final void onReady() {
        // An empty password, or a presenter marked finished, goes straight to onConfirm; otherwise
        // only the password is passed to loadSubscriptions and the other two arguments are null.
        String password = passwordInput.getText().toString();
        if(TextUtils.isEmpty(password)) {
            listener.onConfirm();
        } else if(userInfoPresenter.finished){
            listener.onConfirm();
        } else {
            userInfoPresenter.loadSubscriptions(null, password, null);
        }
    }
}
