/*
 * Holds its target as Object and casts it to ArticleDetailsView only when clicked. A target of any
 * other type therefore throws ClassCastException at the tap, not at construction.
 */
package app.listeners;

import android.view.View;

import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;

/** The paywall button of a locked article: opens the subscription offer. */
public final class PaywallClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public PaywallClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        ArticleDetailsView.openSubscriptionOffer((ArticleDetailsView) target);
    }
}
