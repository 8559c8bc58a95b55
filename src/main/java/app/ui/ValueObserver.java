/*
 * A LiveData observer whose kind picks one of four targets for each emitted value, casting both
 * target and value to what that branch expects. Kind 0 receives a progress flag for an account
 * screen, kind 1 a publication for onboarding, and kind 2 a loading flag for publication details.
 * Every other kind receives an article result, which is stored on the view before any redraw.
 */
package app.ui;

import android.view.View;

import androidx.lifecycle.Observer;

import app.catalog3.Publication;
import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;
import app.core.Result;
import app.hub3.PublicationDetailsFragment;
import app.onboarding.OemOnboardingFragment;
import util.Extensions;

// Shared observer; kind selects which target receives the value.
public final class ValueObserver implements Observer {

    public final int kind;
    public final Object target;

    public ValueObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object it) {
        switch (kind) {
            case 0:
                {
                    AccountDetailsFragment fragment = (AccountDetailsFragment) target;
                    Boolean show = (Boolean) it;
                    // Only true shows the progress view, and only once the view exists; false
                    // leaves it as it is.
                    if (show && fragment.isViewCreated()) {
                        fragment.progressView.setVisible(true);
                    }
                    return;
                }
            case 1:
                {
                    OemOnboardingFragment fragment = (OemOnboardingFragment) target;
                    Publication publication = (Publication) it;
                    if (publication != null) {
                        // The same publication refreshes its cell twice, first with false and then
                        // with true.
                        fragment.refreshPublicationCell(publication, false);
                        fragment.refreshPublicationCell(publication, true);
                    }
                    return;
                }
            case 2:
                {
                    PublicationDetailsFragment fragment = (PublicationDetailsFragment) target;
                    Boolean isVisible = (Boolean) it;
                    View loadingView = fragment.getLoadingStatusView();
                    if (loadingView != null) {
                        // true maps to VISIBLE and false to INVISIBLE, so the hidden view keeps
                        // its layout space.
                        loadingView.setVisibility(!isVisible.booleanValue() ? View.INVISIBLE : View.VISIBLE);
                    }
                    return;
                }
            default:
                {
                    ArticleDetailsView articleView = (ArticleDetailsView) target;
                    // The result is stored on the view whether or not it succeeded. showArticle
                    // runs only for a success, while updateState below runs in every case.
                    if (Extensions.isSuccess(articleView.articleResult = (Result) it)) {
                        articleView.showArticle();
                    }
                    articleView.updateState();
                    return;
                }
        }
    }
}
