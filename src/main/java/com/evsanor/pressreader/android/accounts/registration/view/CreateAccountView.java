/*
 * Builds the account-creation form: terms text with links, opt-in boxes for offers and news digest
 * with an optional combined communication box, and the create and back-to-sign-in buttons. All
 * setup happens in init, which first reads a compact flag from styled attributes; compact mode
 * hides the header, credential fields, create button and terms. Outside compact mode it looks up
 * the default service's subscription country, subscribing to subscription status when none is
 * stored, and ticks every opt-in for US. Subscriptions made here are held in disposables, which is
 * cleared on detach.
 */
package com.evsanor.pressreader.android.accounts.registration.view;

import util.Styleables;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.callbacks.ActionConsumer;
import app.ui.callbacks.CreateAccountCheckedListener;
import app.ui.callbacks.CreateAccountSyncCheckListener;
import app.ui.callbacks.CreateAccountToggleListener;

import app.di3.AppComponent;
import app.core.SubscriptionInfo;
import app.article.MovementMethods;
import app.dq.model.DqObservable;
import app.service2.SubscriptionRepository;

import io.reactivex.disposables.CompositeDisposable;

import app.core.Services;
import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.view.URLSpanNoUnderline;

import io.reactivex.internal.operators.maybe.MaybeCallbackObserver;
import io.reactivex.internal.operators.maybe.MaybeObserveOn;

import java.util.Locale;

import subscriptions2.ActionClickListener;
import subscriptions2.ItemActionClickListener;

import io.reactivex.Scheduler;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class CreateAccountView extends LinearLayout {

    public static final int DEFAULT_LAYOUT = 0;

    public CheckBox communicationCheckBox;
    public CheckBox promoCheckBox;
    public CheckBox newsDigestCheckBox;

    public CreateAccountListener listener;

    public CompositeDisposable disposables = new CompositeDisposable();

    public CreateAccountView(Context context) {
        super(context);
        init(context, null);
    }

    public CreateAccountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CreateAccountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public final String getStringResource(int resourceId) {
        return AppComponent.getInstance().appContext.getString(resourceId);
    }

    public final void selectCountry(String countryCode) {
        // Only the exact code "US" has an effect; null, empty or any other code leaves every box
        // as it is. For US the arrow image is also clicked, which runs its
        // ItemActionClickListener.
        if ("US".equals(countryCode)) {
            promoCheckBox.setChecked(true);
            newsDigestCheckBox.setChecked(true);
            if (communicationCheckBox != null)
                communicationCheckBox.setChecked(true);

            ImageView img = findViewById(R.id.user_email_communication_arrow);
            if (img != null)
                img.performClick();
        }
    }

    public final void init(Context context, AttributeSet attrs) {
        boolean isCompact = false;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, Styleables.CREATE_ACCOUNT_VIEW);

            // Index 0 of the styled attributes is the compact flag; it is false when absent or
            // when attrs is null.
            isCompact = a.getBoolean(0, false);
            a.recycle();
        }

        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.create_account_view, this);

        TextView termsAndConditionView = findViewById(R.id.user_agree_text);
        termsAndConditionView.setMovementMethod(MovementMethods.factory.create(context));
        // The agree text is HTML, so its links become URL spans; removeUnderline strips their
        // underline before the text is shown.
        Spannable agreeText = ((Spannable) Html.fromHtml(getStringResource(R.string.registration_agree_text)));
        URLSpanNoUnderline.removeUnderline(agreeText);
        termsAndConditionView.setText(agreeText);

        findViewById(R.id.back_to_sign_in).setOnClickListener(new ActionClickListener(this, 1));

        promoCheckBox = findViewById(R.id.user_email_promo);
        // Two-line label: the title, a line break, then the description in the secondary text
        // color with the app name filled in.
        promoCheckBox.setText(Html.fromHtml(String.format(Locale.US, "%s<br/><font color=\"%s\">%s</font>",
                getStringResource(R.string.offers_and_promotions),
                getResources().getColor(android.R.color.secondary_text_dark),
                String.format(getResources().getString(R.string.offers_and_promotions_description),
                        getResources().getString(R.string.app_name)))));

        newsDigestCheckBox = findViewById(R.id.user_email_newsdigest);
        newsDigestCheckBox.setText(Html.fromHtml(String.format(Locale.US, "%s<br/><font color=\"%s\">%s</font>",
                getStringResource(R.string.news_digest),
                getResources().getColor(android.R.color.secondary_text_dark),
                getStringResource(R.string.news_digest_description))));

        View bCreate = findViewById(R.id.create_account_process_button);
        bCreate.setOnClickListener(new SubmitClickListener(this));

        ImageView img = findViewById(R.id.user_email_communication_arrow);
        if (img != null) {
            img.setOnClickListener(new ItemActionClickListener(this, img, 1));
        }

        communicationCheckBox = findViewById(R.id.user_email_communication);
        // The three checked-change listeners are attached only when the layout has a communication
        // box, which syncCommunicationCheckBox needs.
        if (communicationCheckBox != null) {
            communicationCheckBox.setOnCheckedChangeListener(new CreateAccountSyncCheckListener(this));
            promoCheckBox.setOnCheckedChangeListener(new CreateAccountCheckedListener(this));
            newsDigestCheckBox.setOnCheckedChangeListener(new CreateAccountToggleListener(this));
        }

        if (isCompact) {
            findViewById(R.id.new_user_header).setVisibility(GONE);
            findViewById(R.id.user_email).setVisibility(GONE);
            findViewById(R.id.user_pwd).setVisibility(GONE);
            bCreate.setVisibility(GONE);
            findViewById(R.id.user_agree_text).setVisibility(GONE);
            View mainFrame = findViewById(R.id.main_frame_view);
            // Layouts with main_frame_view only lose its padding; the others also hide the
            // communication box and its arrow and show email_promo_container instead.
            if (mainFrame != null) {
                mainFrame.setPadding(0, 0, 0, 0);
            } else {
                findViewById(R.id.user_email_communication).setVisibility(GONE);
                findViewById(R.id.user_email_communication_arrow).setVisibility(GONE);
                findViewById(R.id.email_promo_container).setVisibility(VISIBLE);
                findViewById(R.id.main_frame).setPadding(0, 0, 0, 0);
            }
        }

        Service service = Services.getDefaultService();
        // Compact mode skips the country lookup entirely, and so does a missing default service.
        if (!isCompact && service != null) {
            SubscriptionInfo info = service.subscription;
            if (info == null || info.getCountryCode() == null) {
                io.reactivex.Maybe status = SubscriptionRepository.subscriptionStatusObservable(service);
                Scheduler scheduler = AndroidSchedulers.mainThread();
                io.reactivex.Maybe observed = new MaybeObserveOn<>(status, scheduler);
                ActionConsumer consumer = new ActionConsumer(this, 0);
                // A status result goes to ActionConsumer; errors go to RxJava's missing-error
                // handler, which reports them through RxJavaPlugins.onError rather than to this
                // view.
                MaybeCallbackObserver observer = new MaybeCallbackObserver<>(consumer, io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION);
                observed.subscribe(observer);
                disposables.add(observer);
            }
            info = service.subscription;
            // This runs right after subscribing, so it sees the subscription as stored at this
            // moment; with no subscription the empty string selects nothing.
            selectCountry(info != null ? info.getCountryCode() : "");
        }
    }


    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // clear disposes the pending status subscription but leaves the container usable.
        disposables.clear();
    }

    public final void syncCommunicationCheckBox() {
        // Unticks the communication box only when both promo and digest are off; ticking either
        // never ticks it here. Example: promo off and digest on leaves it unchanged, then turning
        // digest off unchecks it.
        if (!promoCheckBox.isChecked() && !newsDigestCheckBox.isChecked()) {
            communicationCheckBox.setChecked(false);
        }
    }

    public void setListener(CreateAccountListener listener) {
        this.listener = listener;
    }

    public interface CreateAccountListener {
        void onSignInRequested();

        void onAccountCreated();
    }
}
