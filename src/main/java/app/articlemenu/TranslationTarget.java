/*
 * Reports the translated language's ISO code and accepts a language callback.
 */
package app.articlemenu;

import app.download.ArticleOptions;

public interface TranslationTarget {

    String getTranslatedLanguageIso();

    void setTranslationListener(ArticleOptions.Language callback);
}
