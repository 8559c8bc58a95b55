/*
 * Holds its target as Object and casts it to ArticleDetailsView when clicked. A tap reloads the
 * view's user profile, then asks the view's subscription repository for the status of the view's
 * own service.
 */
package app.listeners;

import android.view.View;

import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;

/**
 * The try-again button shown when the subscription state failed: the source's profile, the
 * bundles and the subscription status are asked for again.
 */
public final class RetryClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public RetryClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        ArticleDetailsView detailsView = (ArticleDetailsView) target;
        detailsView.loadUserProfile();
        detailsView.subscriptionRepository.getStatus(detailsView.service);
    }
}
