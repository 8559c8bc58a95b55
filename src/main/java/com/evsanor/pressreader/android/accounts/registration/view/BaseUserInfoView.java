/*
 * Shows and edits the account's email, names and e-mail preferences; subclasses supply the layout
 * id and the Service to use. setupViews must run first: it inflates the layout, binds the fields,
 * creates the presenter and starts loading. submit compares the form with the presenter's loaded
 * UserInfo and sends only what changed, while showError and onHide show and dismiss a progress
 * dialog around that work. onReady forwards to the ViewListener's onConfirm.
 */
package com.evsanor.pressreader.android.accounts.registration.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.di3.AppComponent;
import app.ixnotor.ui.HideProgressRunnable;
import app.ixnotor.ui.ResultHandler;
import app.ixnotor.ui.ServicePresenter;
import app.service2.AccountApi;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.RestRequest;
import com.evsanor.pressreader.android.view.model.UserInfo;

import app.subscription.UserProfileRepository;

import io.reactivex.disposables.CompositeDisposable;

import io.reactivex.internal.observers.CallbackCompletableObserver;

import io.reactivex.internal.operators.completable.CompletableEmpty;
import io.reactivex.internal.operators.completable.CompletableMergeIterable;
import io.reactivex.internal.operators.completable.CompletableFromSingle;

import listeners.IndexedClickListener;

import app.ui.callbacks.CancelDispatcher;

import ui.UserInfoView;

import json.JsonHelper;

import io.reactivex.Completable;
import io.reactivex.Single;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Locale;

public abstract class BaseUserInfoView extends FrameLayout implements UserInfoView {

    public static final int DEFAULT_LAYOUT = 0;

    public TextView emailView;
    public TextView firstNameView;
    public TextView lastNameView;
    public TextView nicknameView;

    public CheckBox promoCheckBox;
    public CheckBox newsDigestCheckBox;

    public Toolbar toolbar;
    public ViewListener listener;

    public ServicePresenter presenter;
    /**
     * Set by showError and cleared by onHide; null means no dialog is held.
     */
    public volatile ProgressDialog progressDialog;

    public BaseUserInfoView(Context context) {
        super(context);
    }

    public BaseUserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseUserInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must be called once after construction; until then every view field and presenter are null,
     * and submit or onDetachedFromWindow would throw.
     */
    public void setupViews(UserProfileRepository uiComponentProvider) {
        LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(getLayoutId(), this);

        toolbar = findViewById(R.id.toolbar);
        ImageView closeButton = toolbar.findViewById(R.id.dialog_close);
        if (closeButton != null) {
            closeButton.setImageResource(R.drawable.ic_close);
            closeButton.setOnClickListener(new IndexedClickListener(this, 1));
        }

        promoCheckBox = findViewById(R.id.user_email_promo);
        // Builds a two-line label: the title, a line break, then the description in the secondary
        // text color, with the app name filled into the description's format string.
        promoCheckBox.setText(Html.fromHtml(String.format(Locale.US, "%s<br/><font color=\"%s\">%s</font>",
                getStringResource(R.string.offers_and_promotions),
                getResources().getColor(android.R.color.secondary_text_dark),
                String.format(getResources().getString(R.string.offers_and_promotions_description),
                        getResources().getString(R.string.app_name)))));
        // Both preference boxes start hidden, yet submit still reads their checked state.
        promoCheckBox.setVisibility(GONE);

        newsDigestCheckBox = findViewById(R.id.user_email_newsdigest);
        newsDigestCheckBox.setText(Html.fromHtml(String.format(Locale.US, "%s<br/><font color=\"%s\">%s</font>",
                getStringResource(R.string.news_digest),
                getResources().getColor(android.R.color.secondary_text_dark),
                getStringResource(R.string.news_digest_description))));
        newsDigestCheckBox.setVisibility(GONE);

        emailView = findViewById(R.id.email);
        nicknameView = findViewById(R.id.nickname);
        firstNameView = findViewById(R.id.first_name);
        lastNameView = findViewById(R.id.last_name);

        View bConfirm = findViewById(R.id.edit_user_info_confirm_button);
        bConfirm.setOnClickListener(new SubmitClickListener(this));

        // Created last, after every field is bound; load(false) starts loading at once.
        presenter = createPresenter();
        presenter.load(false);
    }

    public void submit() {
        ServicePresenter presenter = this.presenter;
        UserInfo userInfo = new UserInfo(emailView.getText().toString(),
                firstNameView.getText().toString(),
                lastNameView.getText().toString(),
                nicknameView.getText().toString(),
                promoCheckBox.isChecked(),
                newsDigestCheckBox.isChecked());
        // The progress indicator is requested before any request is built, so even an unchanged
        // form shows it until the empty Completable completes.
        presenter.view.showError();
        CompositeDisposable disposables = presenter.disposables;
        Service service = presenter.service;
        // presenter.userInfo must already hold the loaded profile, since the comparisons below
        // dereference it and its fields.
        UserInfo currentInfo = presenter.userInfo;

        // Only the parts that differ from the loaded profile are sent
        boolean emailChanged = !userInfo.email.equals(currentInfo.email);
        // Example: changing only the nickname and unticking news digest sends the profile request
        // with all three name fields plus the notification settings request, and no email update.
        boolean profileChanged = !(userInfo.firstName.equals(currentInfo.firstName)
                && userInfo.lastName.equals(currentInfo.lastName)
                && userInfo.nickname.equals(currentInfo.nickname));
        boolean notificationsChanged = !(currentInfo.newsDigestEnabled == userInfo.newsDigestEnabled
                && currentInfo.promotionalEnabled == userInfo.promotionalEnabled);

        Completable update;
        if (!emailChanged && !profileChanged && !notificationsChanged) {
            // With nothing changed, an already-completed Completable is used so that the same
            // completion handler still runs.
            update = CompletableEmpty.INSTANCE;
        } else {
            ArrayList requests = new ArrayList<>();
            if (profileChanged) {
                RestRequest request = new RestRequest(service, "v1/accounts/current/profile");
                JsonHelper.Builder builder = new JsonHelper.Builder();
                builder.json.addProperty("firstName", userInfo.firstName);
                builder.json.addProperty("lastName", userInfo.lastName);
                builder.json.addProperty("nickname", userInfo.nickname);
                request.setBody(builder.json);
                Single single = request.execute();
                requests.add(new CompletableFromSingle(single));
            }
            if (emailChanged) {
                requests.add(AccountApi.updateEmail(service, userInfo));
            }
            if (notificationsChanged) {
                RestRequest request = new RestRequest(service, "v1/accounts/current/notificationsettings");
                request.setJsonBody(userInfo.toPreferencesJson());
                Single single = request.execute();
                requests.add(new CompletableFromSingle(single));
            }
            // The merged Completable runs all requests together and completes when every one has
            // completed; the first error ends it and disposes the rest.
            update = new CompletableMergeIterable(requests);
        }
        // Results are delivered on the main thread so the handlers run on the UI thread.
        Completable observed = update.observeOn(AndroidSchedulers.mainThread());
        HideProgressRunnable onComplete = new HideProgressRunnable(presenter);
        ResultHandler onError = new ResultHandler(presenter, 0);
        CallbackCompletableObserver observer = new CallbackCompletableObserver(onError, onComplete);
        observed.subscribe(observer);
        // Adding the observer to the presenter's CompositeDisposable means disposing that
        // container cancels requests still in flight.
        disposables.add(observer);
    }

    private String getStringResource(int resourceId) {
        // Strings come from the application context, not from this view's context.
        return AppComponent.getInstance().appContext.getString(resourceId);
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        emailView.setText(userInfo.email);
        nicknameView.setText(userInfo.nickname);
        firstNameView.setText(userInfo.firstName);
        lastNameView.setText(userInfo.lastName);

        promoCheckBox.setChecked(userInfo.promotionalEnabled);
        newsDigestCheckBox.setChecked(userInfo.newsDigestEnabled);

    }

    @Override
    public final void showError() {
        // A new dialog is created only when none is showing, so repeated calls do not stack
        // dialogs; cancelling it, including by a touch outside, goes to CancelDispatcher.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = AppComponent.getInstance().getFileManager().showProgressDialog(getContext(), AppComponent.getInstance().appContext.getResources().getString(R.string.dlg_processing), true, null);
            progressDialog.setCanceledOnTouchOutside(true);
            progressDialog.setOnCancelListener(new CancelDispatcher(this, 0));
        }
    }

    @Override
    public void onReady() {
        // listener must have been set with setListener; it is not checked for null.
        listener.onConfirm();
    }

    @Override
    public final void onHide() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Clearing the field lets the next showError create a fresh dialog.
            progressDialog = null;
        }
    }

    public abstract int getLayoutId();

    public Toolbar getToolbar() {
        return toolbar;
    }

    public void setListener(ViewListener listener) {
        this.listener = listener;
    }

    public ServicePresenter createPresenter() {
        return new ServicePresenter(getService(), this, null);
    }

    public abstract Service getService();

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // presenter is set only by setupViews, which therefore must have run before the view is
        // detached.
        presenter.dispose();
    }

    public interface ViewListener {
        void close();

        void onConfirm();
    }
}
