/*
 * Serves two dialogs through one show. If the context-only constructor set fontSettings, it shows
 * itself with the inflated font panel. Otherwise it builds a TranslationDialogHelper with the
 * selected language and article, fills the helper's static translationManager from options if it
 * is empty, and leaves the list to the helper. Only the five-argument constructor supplies
 * service, language and options.
 */
package app.translation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;

import app.catalog.Article;
import app.download.ArticleOptions;
import app.feed4.FontSettingsPanel;
import app.panels.DocumentLoader;

/**
 * Built with a context only (the article tools' and menus' font button), the reader's font size:
 * the font settings panel, its slider and its smaller and larger buttons. With an article, the
 * choice of a translation language for it; the list itself is built by TranslationDialogHelper
 * when the dialog is shown.
 */
public class TranslationDialog extends AlertDialog {
    public final Service service;
    public final ArticleOptions.Language selectedLanguage;
    public final ArticleOptions options;
    public final Article article;
    /** The font settings panel shown by the one-argument form; null for a translation. */
    private FontSettingsPanel fontSettings;

    public TranslationDialog(Context context) {
        // Delegates with every value null and sets the panel afterwards, because this() must come
        // first.
        this(context, null, null, null, null);
        fontSettings = new FontSettingsPanel();
    }

    public TranslationDialog(Context context, Article article) {
        // Leaves fontSettings null, so show takes the translation path with no selected language
        // or options.
        this(context, null, null, null, article);
    }

    public TranslationDialog(Context context, Service service, ArticleOptions.Language selectedLanguage,
            ArticleOptions options, Article article) {
        super(context);
        this.service = service;
        this.selectedLanguage = selectedLanguage;
        this.options = options;
        this.article = article;
    }

    @Override
    public void show() {
        if (fontSettings != null) {
            // The panel is inflated without a parent, and the panel's controller must be a
            // DocumentLoader.ViewListener or the cast throws.
            View panel = LayoutInflater.from(getContext()).inflate(fontSettings.layoutResId, null);
            ((DocumentLoader.ViewListener) fontSettings.controller).bindFontControls(panel);
            setTitle(R.string.btn_font_size);
            // setView must come before super.show for the panel to appear in the dialog.
            setView(panel);
            super.show();
            return;
        }
        TranslationDialogHelper helper = new TranslationDialogHelper(getContext(), selectedLanguage);
        helper.article = article;
        // Options handed over with the article stand in for the ones not loaded yet.
        if (TranslationDialogHelper.translationManager == null && options != null) {
            TranslationDialogHelper.translationManager = options;
        }
        // On this path super.show is not called, so this dialog's own window stays hidden.
        helper.showTranslationDialog();
    }
}
