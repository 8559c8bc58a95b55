/*
 * Slider holder whose section label is hidden entirely for a missing page or a page whose section
 * is just its number, and is otherwise shown only when the page continues a section from its
 * neighbour.
 */
package pageslider;

import android.view.View;
import android.widget.TextView;

import app.catalog.IssuePage;

import java.util.Objects;

public final class PageTitleHolder extends SliderPageHolder {
    @Override
    public final void updateSection(IssuePage page, TextView textView) {
        // Page numbers that merely repeat as the section name get no label
        if (page != null) {
            if (!Objects.equals(String.valueOf(page.pageNumber), page.section)) {
                bindText(page, textView);
                IssuePage finalRightPage;
                // The neighbour checked is the right page in right-to-left layouts and the left
                // page otherwise; INVISIBLE keeps the label's space while GONE frees it.
                if (page.layout.isRightToLeft()) {
                    finalRightPage = page.getRightPage();
                } else {
                    finalRightPage = page.getLeftPage();
                }

                textView.setVisibility(finalRightPage != null && Objects.equals(finalRightPage.section, page.section) ? View.VISIBLE : View.INVISIBLE);
                return;
            }
        }

        textView.setVisibility(View.GONE);
    }

    public PageTitleHolder(View view) {
        super(view);
    }
}
