/*
 * Click handler holding a TextFlowFragment, a language and a kind. Each click calls showInfoDialog
 * on the fragment.
 */
package badge;

import android.view.View;

import app.download.ArticleOptions;
import app.ralraro.TextFlowFragment;

/** A click on the translation badge opens the translation dialog of the text flow. */
public final class TranslationBadgeClickListener implements View.OnClickListener {
    public final TextFlowFragment fragment;
    public final ArticleOptions.Language language;
    public final int kind;

    public TranslationBadgeClickListener(TextFlowFragment fragment, ArticleOptions.Language language, int kind) {
        this.fragment = fragment;
        this.language = language;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Runs on every click, so each repeated tap asks for the dialog again.
        fragment.showInfoDialog();
    }
}
