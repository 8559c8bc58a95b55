/*
 * Declares only the nested listener interface, through which an implementation reports each picked
 * IssuePage.
 */
package pages;

import app.catalog.IssuePage;

/** A list of an issue's pages to pick from; the listener hears which page was picked. */
public interface PageSelector {

    interface OnPageSelectedListener {
        void onPageSelected(IssuePage page);
    }
}
