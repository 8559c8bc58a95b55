/*
 * Clears the article text selection whenever the dialog it is attached to is dismissed, whatever
 * caused the dismissal.
 */
package app.ui.widgets;

import android.content.DialogInterface;

import com.evsanor.pressreader.android.view.ArticleText;

public final class ArticleTextDismissListener implements DialogInterface.OnDismissListener {
    public final ArticleText articleText;

    public ArticleTextDismissListener(ArticleText articleText) {
        this.articleText = articleText;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.articleText.clearSelection();
    }
}
