/*
 * Stores each new Resource on an ArticleDetailsView and rebinds the content when an article is
 * already set. It then updates the buttons, which happens even when no article is set. The field
 * is written first, so both calls run after the view holds the new state.
 */
package app.ui;

import androidx.lifecycle.Observer;

import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;

import app.core.Resource;

/**
 * The combined subscription state of the article's source: the article is bound again, so it
 * opens or stays a preview, and its buttons follow.
 */
public final class SubscriptionStateObserver implements Observer<Resource> {
    public final Object target;
    public final int kind;

    public SubscriptionStateObserver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Resource state) {
        ArticleDetailsView view = (ArticleDetailsView) target;
        view.subscriptionState = state;
        if (view.article != null) {
            view.bindContent();
        }
        view.updateButtons();
    }
}
