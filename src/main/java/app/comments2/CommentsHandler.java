/*
 * Relays events from a comments thread view to the dialog that holds it. It closes the dialog,
 * reports a changed article through the dialog's callback, and hands a sign-in request to the
 * settings store.
 */
package app.comments2;

import app.articlemenu.ArticleMenuHelper;
import app.catalog.Article;
import app.di3.AppComponent;
import app.handler.MultiCallbackHandler;
import app.navigation.PageNavigator;

import com.evsanor.pressreader.android.reading.seltanix.comments.CommentsThreadView;

public final class CommentsHandler implements CommentsThreadView.CommentsListener {
    public final CommentsDialog fragment;

    public CommentsHandler(CommentsDialog commentsDialog) {
        this.fragment = commentsDialog;
    }

    @Override
    public final void dismiss() {
        this.fragment.dismiss();
    }

    @Override
    public final void onArticleChanged(Article article) {
        CommentsDialog.Callback callback = this.fragment.callback;
        // With no callback the change is ignored. A set callback must be a MultiCallbackHandler
        // owned by an ArticleMenuHelper, and that helper's listener gets the article's display
        // name.
        if (callback != null) {
            ((ArticleMenuHelper) ((MultiCallbackHandler) callback).owner).listener.onMessage(article.getDisplayName());
        }
    }

    @Override
    public final void onSignInRequired() {
        AppComponent.getInstance().getSettingsStore().showDefaultIssues(this.fragment.requireContext());
    }
}
