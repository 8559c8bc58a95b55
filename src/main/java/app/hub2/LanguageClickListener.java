/*
 * Handles a tap on a language row. It forwards its language and the adapter's filter to the
 * adapter's listener, reading that listener on every tap so that nothing runs while it is null.
 */
package app.hub2;

import android.view.View;

import app.catalog3.Language;

public final class LanguageClickListener implements View.OnClickListener {
    public final LanguageAdapter languageAdapter;
    public final Language language;

    public LanguageClickListener(LanguageAdapter languageAdapter, Language language) {
        this.languageAdapter = languageAdapter;
        this.language = language;
    }

    @Override
    public final void onClick(View view) {
        LanguageAdapter languageAdapter = this.languageAdapter;
        Language language = this.language;
        if (languageAdapter.listener != null) {
            languageAdapter.listener.onLanguageClick(language, languageAdapter.filter);
        }
    }
}
