/*
 * Drives one translation target and its progress and error views. translate records the language
 * in the shared Settings, clears any error, shows the progress and passes the language to
 * target.setTranslationListener. Whoever learns the outcome must call hideProgress or showError.
 * refresh replays the stored language after reset.
 */
package app.translation;

import android.view.View;
import android.widget.TextView;

import com.evsanor.magnoliabn2.android.R;

import app.articlemenu.TranslationTarget;
import app.download.ArticleOptions;

/**
 * Translates what a TranslationTarget shows into the target language of its settings; a progress
 * view shows while it works and an error view when it failed.
 */
public class TranslationController {
    public static final int VERSION = 1;
    public static int viewType;

    /** The language the reader asked to translate into; null while nothing was chosen. */
    public static final class Settings {
        public ArticleOptions.Language targetLanguage;
    }

    public final TranslationTarget target;
    public final Settings settings;
    public final View progressView;
    public final TextView errorView;

    public TranslationController(TranslationTarget target, Settings settings, View progressView, TextView errorView) {
        this.target = target;
        this.settings = settings;
        this.progressView = progressView;
        this.errorView = errorView;
    }

    /** Translates into language, which becomes the target language; null does nothing. */
    public void translate(ArticleOptions.Language language) {
        // Null leaves the settings and views untouched, so refresh before any language was chosen
        // only resets.
        if (language == null) {
            return;
        }
        // Stored first, so a later refresh repeats this language.
        settings.targetLanguage = language;
        errorView.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
        target.setTranslationListener(language);
    }

    /** Drops the state of an earlier translation: its progress and its error. */
    public void reset() {
        // reset keeps targetLanguage; only the views are reset.
        hideProgress();
        errorView.setVisibility(View.GONE);
    }

    /** Translates again into the current target language. */
    public void refresh() {
        reset();
        translate(settings.targetLanguage);
    }

    public void hideProgress() {
        progressView.setVisibility(View.GONE);
    }

    public void showError(Throwable error) {
        // A null error, or one with a null or empty message, falls back to the generic connection
        // text; an exception with message "" shows error_connection.
        String message = error != null ? error.getMessage() : null;
        if (message == null || message.isEmpty()) {
            errorView.setText(R.string.error_connection);
        } else {
            errorView.setText(message);
        }
        errorView.setVisibility(View.VISIBLE);
    }
}
