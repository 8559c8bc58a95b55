/*
 * Casts its stored target to ArticleDetailsView and closes it on click. A target of any other type
 * throws ClassCastException at click time, not at construction.
 */
package app.ralraro;

import android.view.View;

import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;

/**
 * The toolbar's navigation button of the article details: closes the article.
 */
public final class NavigationClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public NavigationClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        ((ArticleDetailsView) target).close();
    }
}
