/*
 * On click, treats target as an ArticleDetailsView and restores its original text. It then tells
 * the view's listener, if any, passing an Idle resource and the view's article.
 */
package app.ui.callbacks;

import android.view.View;

import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;

import app.core.Resource;

/** The "show original" link of a translated article: the original comes back and the translation state is reset. */
public final class ShowOriginalClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ShowOriginalClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        ArticleDetailsView detailsView = (ArticleDetailsView) target;
        // Runs before the listener call, so the listener already sees the original shown; without
        // a listener only the view changes.
        detailsView.showOriginal();
        if (detailsView.listener != null) {
            detailsView.listener.onTranslationStateChanged(new Resource.Idle<>(), detailsView.article);
        }
    }
}
