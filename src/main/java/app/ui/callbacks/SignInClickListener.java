/*
 * On click, treats target as an ArticleDetailsView and calls onSignIn on its listener.
 */
package app.ui.callbacks;

import android.view.View;

import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;

/** The sign-in button of an article that needs a login: the article's listener starts the sign-in. */
public final class SignInClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public SignInClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        ArticleDetailsView detailsView = (ArticleDetailsView) target;
        // With no listener set the click does nothing, and the view itself is not changed either
        // way.
        if (detailsView.listener != null) {
            detailsView.listener.onSignIn();
        }
    }
}
