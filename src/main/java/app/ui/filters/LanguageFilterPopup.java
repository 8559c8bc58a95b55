/*
 * Adds the language list to the filter and anchor of FilterPopupBase; the list is kept by
 * reference, set once in the constructor.
 */
package app.ui.filters;

import android.view.View;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import app.catalog3.Language;

import java.util.List;

/** The languages to choose from. */
public final class LanguageFilterPopup extends FilterPopupBase {
    public final List<Language> languages;

    public LanguageFilterPopup(NewspaperFilter filter, List<Language> languages, View anchor) {
        super(filter, anchor);
        this.languages = languages;
    }
}
