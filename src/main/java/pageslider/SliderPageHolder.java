/*
 * Holds the views of one slider item: a left and a right page view, their section captions and
 * dividers, and the spread they show, which callers assign. bindText aligns and ellipsizes a
 * caption for the page's reading direction. updateSection shows a caption only on tablets, and
 * only when the page has a real section name that differs from its neighbor's.
 */
package pageslider;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.catalog.IssuePage;
import app.util.DeviceUtils;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.pageslider.PageSliderPageView;

public class SliderPageHolder extends RecyclerView.ViewHolder {

    public final TextView sectionText;
    public final TextView sectionTextRight;
    public final TextView sectionTextDouble;
    public View dividerLeft;
    public View dividerRight;
    public View sectionLeft;
    public View sectionRight;
    public PageSliderPageView pageView;
    public PageSliderPageView pageViewRight;
    public SpreadLayout spread;


    public SliderPageHolder(View itemView) {
        super(itemView);
        sectionText = itemView.findViewById(R.id.txt_section);
        sectionTextRight = itemView.findViewById(R.id.txt_section_right);
        sectionTextDouble = itemView.findViewById(R.id.txt_section_double);
        pageView = itemView.findViewById(R.id.page_slider_page_view);
        pageViewRight = itemView.findViewById(R.id.page_view_right);
        sectionLeft = itemView.findViewById(R.id.section_left);
        sectionRight = itemView.findViewById(R.id.section_right);
        dividerLeft = itemView.findViewById(R.id.divider_left);
        dividerRight = itemView.findViewById(R.id.divider_right);
    }

    public static void bindText(IssuePage page, TextView view) {
        // Right-to-left pages start out right-aligned and truncated at the start; other pages use
        // default gravity and truncation at the end.
        TextUtils.TruncateAt ellipsize = page.layout.isRightToLeft() ? TextUtils.TruncateAt.START : TextUtils.TruncateAt.END;
        int textGravity = page.layout.isRightToLeft() ? Gravity.RIGHT : Gravity.NO_GRAVITY;
        String pageName = page.section;
        if (page.layout.isRightToLeft()) {
            // If any character of the name is strongly right-to-left, the name itself reads right
            // to left, so truncating at its end already cuts its trailing text. A name with only
            // Latin letters keeps truncation at START.
            for (int i = 0; i < pageName.length(); i++) {
                byte directionality = Character.getDirectionality(pageName.charAt(i));
                if (directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT ||
                        directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC ||
                        directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING ||
                        directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE) {
                    ellipsize = TextUtils.TruncateAt.END;
                    break;
                }
            }
        }
        // Setters run only on a change, so rebinding a recycled view with the same settings leaves
        // it as it is.
        if (view.getGravity() != textGravity) {
            view.setGravity(textGravity);
        }
        if (!ellipsize.equals(view.getEllipsize())) {
            view.setEllipsize(ellipsize);
        }

        view.setText(pageName);
    }

    public void updateSection(IssuePage page, TextView txtSection) {
        // A section equal to the page number is not a real name, e.g. page 12 with section "12",
        // so its caption is hidden.
        if (DeviceUtils.isTablet() && page != null && !String.valueOf(page.pageNumber).equals(page.section)) {
            bindText(page, txtSection);
            // Uses the right neighbor for right-to-left layouts and the left neighbor otherwise. A
            // section spanning both pages is captioned only once, on the page not checked against
            // a matching neighbor.
            IssuePage adjacentPage = page.layout.isRightToLeft() ? page.getRightPage() : page.getLeftPage();
            if (adjacentPage != null && adjacentPage.section.equals(page.section)) {
                // INVISIBLE rather than GONE keeps the caption's space, so the page layout does
                // not shift.
                txtSection.setVisibility(View.INVISIBLE);
            } else {
                txtSection.setVisibility(View.VISIBLE);
            }
        } else {
            txtSection.setVisibility(View.INVISIBLE);
        }
    }
}
