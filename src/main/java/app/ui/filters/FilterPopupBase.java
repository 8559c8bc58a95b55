/*
 * Holds the two values every request shares, both final. Subclasses set them through the protected
 * constructor and add their own options.
 */
package app.ui.filters;

import android.view.View;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

/**
 * A request to open a filter choice (categories, countries, languages, regions ...) for a filter,
 * anchored at the view that was tapped; the screen showing the filters opens it.
 */
public abstract class FilterPopupBase {
    public final NewspaperFilter filter;
    public final View anchor;

    protected FilterPopupBase(NewspaperFilter filter, View anchor) {
        this.filter = filter;
        this.anchor = anchor;
    }
}
