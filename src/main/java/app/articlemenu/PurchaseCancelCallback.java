/*
 * A Runnable bound to one details view. Running it only asks that view to update its buttons.
 */
package app.articlemenu;

import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;

/** A purchase started from an article was cancelled: its buttons are shown as before. */
public final class PurchaseCancelCallback implements Runnable {
    public final ArticleDetailsView view;

    public PurchaseCancelCallback(ArticleDetailsView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.updateButtons();
    }
}
