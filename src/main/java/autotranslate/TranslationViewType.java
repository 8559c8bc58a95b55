/*
 * View types whose ordinals pick the analytics event in AutoTranslateCheckedListener.
 */
package autotranslate;

public enum TranslationViewType {
    TEXT_VIEW,
    ARTICLE_DETAILS
}
