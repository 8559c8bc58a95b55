/*
 * Builds a section's display label from the page label (or page number) and the section name. If
 * the section is empty or equals the page number, a localized page word is used instead. The two
 * parts are ordered by the page layout's direction. containsPage tests whether a page number falls
 * between the first and last entries of pageNumbers.
 */
package pageslider;

import android.text.TextUtils;

import app.catalog.IssuePage;
import app.di3.AppComponent;

import com.evsanor.magnoliabn2.android.R;

public final class SectionItem {


    public final String label;
    public IssuePage page;
    public final int[] pageNumbers;
    public boolean selected;
    public int measuredSize;


    public SectionItem(IssuePage page, int[] pageNumbers) {
        this.page = page;
        this.pageNumbers = pageNumbers;
        String pl = page.pageLabel;
        if (TextUtils.isEmpty(pl)) {
            pl = String.valueOf(page.pageNumber);
        }
        String sn;
        if (TextUtils.isEmpty(page.section)
                || page.section.equals(String.valueOf(page.pageNumber))) {
            sn = AppComponent.getInstance().appContext.getString(R.string.btn_page);
        } else {
            sn = page.section;
        }
        if (page.layout.isRightToLeft()) {
            // E.g. label "5" and section "Sports" give "Sports 5" for right-to-left and "5 Sports"
            // otherwise.
            label = sn + " " + pl;
        } else {
            label = pl + " " + sn;
        }
    }

    public boolean containsPage(IssuePage p) {
        // Only the first and last entries are read, so the array must be non-empty and ascending.
        // Any number inside the range counts, even one not in the array. A null page is never
        // contained.
        return p != null &&
                p.pageNumber >= pageNumbers[0] &&
                p.pageNumber <= pageNumbers[pageNumbers.length - 1];
    }

    @Override
    public String toString() {
        return !TextUtils.isEmpty(label) ? label : super.toString();
    }
}
