/*
 * Handles a tap on a row of the translation dialog. The tapped language's code is saved under
 * last_used_translation_lang in the user preferences, the dialog closes, and the helper's listener
 * gets the language if one is set.
 */
package app.translation;

import android.content.DialogInterface;

import java.util.List;

import app.di3.AppComponent;
import app.download.ArticleOptions.Language;

/**
 * A tap on a row of the translation dialog: the language at that row is remembered as the last
 * used one and handed to the helper's listener.
 */
public final class LanguageClickListener implements DialogInterface.OnClickListener {
    public final TranslationDialogHelper helper;
    public final List<Language> languages;
    public final Language allLanguages;

    public LanguageClickListener(TranslationDialogHelper helper, List<Language> languages, Language allLanguages) {
        this.helper = helper;
        this.languages = languages;
        this.allLanguages = allLanguages;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the tapped row, so languages must be in the same order as the dialog rows; an
        // index outside the list throws.
        Language language = languages.get(which);
        // apply updates the preferences in memory at once and writes them to disk in the
        // background.
        AppComponent.getInstance().getUser().preferences.edit()
                .putString("last_used_translation_lang", language.code).apply();
        dialog.dismiss();
        // The listener is read from the helper at tap time, so one set after the dialog opened is
        // still told. With no listener, the choice is only saved.
        if (helper.listener != null) {
            helper.listener.onLanguageSelected(language);
        }
    }
}
