package app.articlemenu;

import translation.TranslationService;

/**
 * Something that can report and be notified about its translation language.
 */
public interface TranslationTarget {

    String getTranslatedLanguageIso();

    void setTranslationListener(TranslationService.Language callback);
}
