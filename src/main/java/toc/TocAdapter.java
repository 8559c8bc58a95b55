/*
 * Shows a table of contents in a RecyclerView, one row per section range, and reports taps back to
 * the listener. Each bind picks a title and page text from the section's start and end pages, then
 * marks both text views with the section's selected state. Rows come from the sections list, which
 * starts empty.
 */
package toc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.magnoliabn2.android.R;

import app.catalog.SectionRange;

import java.util.Arrays;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.EmptyList;

public final class TocAdapter extends RecyclerView.Adapter<TocItemViewHolder> {
    public final OnSectionClickListener listener;
    /**
     * Replacing this list does not by itself redraw rows; the RecyclerView only rebinds after the
     * adapter is notified.
     */
    public List<SectionRange> sections = (List) EmptyList.INSTANCE;

    public interface OnSectionClickListener {
        void onSectionClick(SectionRange section);
    }

    public TocAdapter(OnSectionClickListener onSectionClickListener) {
        this.listener = onSectionClickListener;
    }

    @Override
    public int getItemCount() {
        return this.sections.size();
    }

    @Override
    public void onBindViewHolder(TocItemViewHolder tocItemViewHolder, int position) {
        SectionRange sectionRange = this.sections.get(position);
        OnSectionClickListener onSectionClickListener = this.listener;
        String sectionTitle = sectionRange.startPage.section;
        String pagesText = "";
        boolean singlePage = false;
        // Null and empty names both take this branch; the title then uses the start page label,
        // not its number, and the pages view is cleared.
        if (sectionTitle == null || sectionTitle.length() == 0) {
            // untitled sections show the page number as the title
            TextView titleView = tocItemViewHolder.titleView;
            if (titleView != null) {
                Context context = titleView.getContext();
                if (context != null) {
                    // The title is set only when the view, context and format string are all
                    // present; otherwise a recycled row keeps its old title text.
                    String pageFormat = context.getString(R.string.toc_page_number);
                    if (pageFormat != null) {
                        String format = String.format(pageFormat, Arrays.copyOf(new Object[]{sectionRange.startPage.pageLabel}, 1));
                        tocItemViewHolder.titleView.setText(format);
                    }
                }
            }
            TextView pagesView = tocItemViewHolder.pagesView;
            if (pagesView != null) {
                pagesView.setText(pagesText);
            }
        } else {
            TextView titleView2 = tocItemViewHolder.titleView;
            if (titleView2 != null) {
                titleView2.setText(sectionRange.startPage.section);
            }
            TextView pagesView2 = tocItemViewHolder.pagesView;
            if (pagesView2 != null) {
                int startNumber = sectionRange.startPage.pageNumber;
                // The page text uses page numbers: start 5 and end 5 shows "5", start 3 and end 7
                // shows "3 - 7".
                if (startNumber == sectionRange.endPage.pageNumber) {
                    singlePage = true;
                }
                if (singlePage) {
                    pagesText = String.valueOf(startNumber);
                } else if (!singlePage) {
                    pagesText = sectionRange.startPage.pageNumber + " - " + sectionRange.endPage.pageNumber;
                } else {
                    throw new NoWhenBranchMatchedException();
                }
                pagesView2.setText(pagesText);
            }
        }
        // Each bind sets a new click listener capturing this row's section, so a recycled view
        // never reports the section it showed before.
        tocItemViewHolder.itemView.setOnClickListener(view -> onSectionClickListener.onSectionClick(sectionRange));
        TextView titleView3 = tocItemViewHolder.titleView;
        if (titleView3 != null) {
            // Selected state is set on every bind, so a recycled row that was selected is cleared
            // when its new section is not.
            titleView3.setSelected(sectionRange.selected);
        }
        TextView pagesView3 = tocItemViewHolder.pagesView;
        if (pagesView3 != null) {
            pagesView3.setSelected(sectionRange.selected);
        }
    }

    @Override
    public TocItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TocItemViewHolder.Companion companion = TocItemViewHolder.Companion;
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.toc_item, parent, false);
        return new TocItemViewHolder(view);
    }
}
