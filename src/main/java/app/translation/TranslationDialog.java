package app.translation;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

import com.evsanor.pressreader.android.core.Service;

import app.catalog.Article;
import app.download.ArticleOptions;

/**
 * The choice of a translation language for an article (or, without one, for what the reader
 * shows); the list itself is built by TranslationDialogHelper when the dialog is shown.
 */
public class TranslationDialog extends AppCompatDialog {
    public final Service service;
    public final ArticleOptions.Language selectedLanguage;
    public final ArticleOptions options;
    public final Article article;

    public TranslationDialog(Context context) {
        this(context, null, null, null, null);
    }

    public TranslationDialog(Context context, Article article) {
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
        TranslationDialogHelper helper = new TranslationDialogHelper(getContext(), selectedLanguage);
        helper.article = article;
        // Options handed over with the article stand in for the ones not loaded yet.
        if (TranslationDialogHelper.translationManager == null && options != null) {
            TranslationDialogHelper.translationManager = options;
        }
        helper.showTranslationDialog();
    }
}
