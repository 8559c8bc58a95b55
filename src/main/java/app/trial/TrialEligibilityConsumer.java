/*
 * Handles the combined trial-eligibility result on the main thread, where loadEligibility delivers
 * it. The quadruple holds profile data, the eligibility response, the subscription list and the
 * UnlimitedAccessChecker flag. If some subscription has a promo campaign and the response is
 * eligible, it shows a confirmation dialog with price, duration and start date filled in, unless
 * silent is set. Otherwise it refreshes search, shows one of two ineligibility dialogs and posts a
 * TrialIneligibleEvent. Several of these dialog handlers clear the presenter's subscriptions.
 */
package app.trial;

import android.util.SparseArray;

import androidx.appcompat.app.AlertDialog;

import app.bus.EventBus;
import app.di3.AppComponent;
import app.events.TrialIneligibleEvent;
import app.registration.DialogCancelListener;
import app.registration.DialogClickListener;
import app.tuples.Quadruple;
import app.util2.AppUtils;

import io.reactivex.functions.Consumer;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.banners.model.TrialEligibilityResponse;
import com.evsanor.pressreader.android.registration.PromoCampaign;
import com.evsanor.pressreader.android.registration.Subscription;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public final class TrialEligibilityConsumer implements Consumer {
    public final TrialPresenter owner;
    /**
     * silent only suppresses the confirmation dialog. The ineligibility dialogs and the event
     * still appear when silent is true.
     */
    public final boolean silent;

    public TrialEligibilityConsumer(TrialPresenter owner, boolean silent) {
        this.owner = owner;
        this.silent = silent;
    }

    @Override
    public final void accept(Object result) {
        TrialPresenter owner = this.owner;
        boolean silent = this.silent;
        // The fields follow the order TrialResponseMapper zips them in: profile array, eligibility
        // response, subscription list, then the unlimited flag.
        Quadruple quadruple = (Quadruple) result;
        Objects.requireNonNull(owner);
        SparseArray sparseArray = (SparseArray) quadruple.first;
        TrialEligibilityResponse trialEligibility = (TrialEligibilityResponse) quadruple.second;
        List subscriptions = (List) quadruple.third;
        Iterator it = subscriptions.iterator();
        Subscription subscription;
        // first subscription that carries a promo campaign
        do {
            // If no subscription has a campaign, the loop ends with subscription null, which leads
            // to the ineligible branch.
            if (!it.hasNext()) {
                subscription = null;
                break;
            }
            subscription = (Subscription) it.next();
        } while (subscription.promoCampaign == null);
        // Both conditions are needed. An eligible account with no campaign subscription, or a
        // campaign with an ineligible account, takes the ineligible path.
        if (subscription != null && trialEligibility.eligible) {
            if (!silent) {
                TrialEligibilityResponse trialState = (TrialEligibilityResponse) quadruple.second;
                String string = owner.activity.getString(R.string.pressreader_7day_trial_2018_ConfirmationBody);
                PromoCampaign promoCampaign = subscription.promoCampaign;
                HashMap m = new HashMap<>();
                // The map keys are the literal placeholders that replacePlaceholders swaps in the
                // localized body text.
                m.put("{price}", subscription.price);
                if (promoCampaign != null) {
                    Calendar start = Calendar.getInstance();
                    // Field 5 is Calendar.DATE, so the start date is today plus the campaign
                    // duration in days. For example, a duration of 7 gives the date a week from
                    // now, formatted as day, short month name and four-digit year in the default
                    // locale.
                    start.add(5, promoCampaign.duration);
                    m.put("{duration}", String.valueOf(promoCampaign.duration));
                    m.put("{start_date}", new SimpleDateFormat("d MMM yyyy", Locale.getDefault()).format(start.getTime()));
                } else {
                    // Empty strings keep the placeholders from staying visible when there is no
                    // campaign.
                    m.put("{duration}", "");
                    m.put("{start_date}", "");
                }
                String message = AppUtils.replacePlaceholders(string, m);
                AlertDialog.Builder builder3 = new AlertDialog.Builder(owner.createContext(), R.style.Theme_Pressreader_Info_Dialog_Alert);
                builder3.setTitle(R.string.pressreader_7day_trial_2018_ConfirmationTitle);
                builder3.setMessage(message);
                // Confirm goes to TrialConfirmClickListener. Decline and cancel go to listeners
                // built on the same presenter.
                builder3.setPositiveButton(R.string.pressreader_7day_trial_2018_ConfirmationOK, new TrialConfirmClickListener(owner, subscription, trialState));
                builder3.setNegativeButton(R.string.pressreader_7day_trial_2018_ConfirmationCancel, new DialogActionListener(owner, 0));
                builder3.setOnCancelListener(new DialogCancelListener(owner, 1));
                builder3.show();
            }
        } else {
            // Unboxing this Boolean throws NullPointerException if the unlimited check emitted
            // null.
            Boolean isTrialPeriodUnlimited = (Boolean) quadruple.fourth;
            if (subscription == null) {
                Iterator it3 = subscriptions.iterator();
                while (it3.hasNext() && !((Subscription) it3.next()).isDefault) {}
            }
            AppComponent.getInstance().getSearch().refresh();
            // Accounts flagged as unlimited get a dialog with a single start-exploring button. All
            // others get a yes/no dialog whose dismissal clears the presenter's subscriptions.
            if (isTrialPeriodUnlimited) {
                AlertDialog.Builder builder = new AlertDialog.Builder(owner.createContext());
                builder.setTitle(R.string.trial_error_eligibility_title);
                builder.setMessage(R.string.trial_error_eligibility_unlimited);
                builder.setNegativeButton(R.string.trial_error_eligibility_unlimited_start_exploring, new DialogClickListener(owner, 1));
                builder.setOnDismissListener(new OwnerDismissListener(owner));
                builder.show();
            } else {
                AlertDialog.Builder builder2 = new AlertDialog.Builder(owner.createContext());
                builder2.setTitle(R.string.trial_error_eligibility_title);
                builder2.setMessage(R.string.trial_error_eligibility);
                builder2.setPositiveButton(R.string.btn_yes, new CancelClickListener(owner));
                builder2.setNegativeButton(R.string.btn_no, new DialogActionListener(owner, 0));
                builder2.setOnDismissListener(new DialogDismissListener(owner, 0));
                builder2.show();
            }
            // The event is posted after the dialog is shown, on either ineligible path.
            EventBus.instance.post(new TrialIneligibleEvent());
        }
    }
}
