/*
 * Fills an onboarding recommendation card according to the item's onboarding status. Not-completed
 * or cancelled onboarding shows the empty-state texts and a button wired with a ViewClickListener
 * built from the listener and 4. Completed onboarding shows the half-empty texts and a button
 * wired with an ActionClickListener built from the listener and 6.
 */
package app.feed;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.widget.TextView;


import app.articlemenu.ArticleSource2;
import app.feed4.FeedActionListener;
import app.seltanix.scroll.PageSizeSelector;
import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;
import homefeed.Item;
import homefeed.OnboardingItem;
import pages.PageStore;
import app.registration.ActionClickListener;
import app.registration.ViewClickListener;

public final class RecommendedCardViewHolder extends CardViewHolder {
    public static final Companion Companion = new Companion();
    public TextView actionButton;
    public TextView descriptionText;
    public TextView titleText;

    public RecommendedCardViewHolder(View view) {
        super(view);
        // findViewById returns null when the layout has no view with that id, which is why every
        // use of these fields below is null-checked.
        this.titleText = (TextView) this.itemView.findViewById(R.id.newsfeed_recommended_card_second_title);
        this.descriptionText = (TextView) this.itemView.findViewById(R.id.newsfeed_recommended_card_second_text);
        this.actionButton = (TextView) this.itemView.findViewById(R.id.newsfeed_recommended_card_button);
    }

    @Override
    public void bind(
            Service service,
            Item item,
            FeedActionListener listener,
            PageStore pages,
            PageSizeSelector articlePreviewLayoutManager,
            ArticleSource2 mode) {


        // The item must be an OnboardingItem; a null status makes this enum switch throw
        // NullPointerException.
        OnboardingItem item2 = (OnboardingItem) item;
        Intrinsics.checkNotNullParameter(listener, "listener"); Intrinsics.checkNotNullParameter(articlePreviewLayoutManager, "articlePreviewLayoutManager"); Intrinsics.checkNotNullParameter(mode, "mode");
        switch (item2.status) {
            case NotCompleted:
            case Canceled:
                TextView textView = this.titleText;
                if (textView != null) {
                    textView.setText(R.string.newsfeed_recommended_card_empty);
                }
                TextView textView2 = this.descriptionText;
                if (textView2 != null) {
                    textView2.setText(R.string.newsfeed_recommended_card_empty_description);
                }
                TextView textView3 = this.actionButton;
                if (textView3 != null) {
                    textView3.setText(R.string.onboarding_choose_interests);
                }
                // The click listener is set after the texts, and only when the button exists.
                View view2 = this.actionButton;
                if (view2 != null) {
                    view2.setOnClickListener(new ViewClickListener(listener, 4));
                    return;
                }
                return;
            case Completed:
                TextView textView4 = this.titleText;
                if (textView4 != null) {
                    textView4.setText(R.string.newsfeed_recommended_card_halfempty);
                }
                TextView textView5 = this.descriptionText;
                if (textView5 != null) {
                    textView5.setText(R.string.newsfeed_recommended_card_halfempty_description);
                }
                TextView textView6 = this.actionButton;
                if (textView6 != null) {
                    textView6.setText(R.string.newsfeed_recommended_card_halfempty_action);
                }
                View view3 = this.actionButton;
                if (view3 != null) {
                    view3.setOnClickListener(new ActionClickListener(listener, 6));
                    return;
                }
                return;
            // Any other status returns without touching the views, so a recycled card keeps the
            // texts and click listener from its previous binding.
            default:
                return;
        }
    }

    @Override
    public void unbind() {
    }

    public static final class Companion {
    }
}
