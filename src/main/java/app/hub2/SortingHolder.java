/*
 * View holder for the sort control that builds a fixed list of three sort options, each pairing a
 * SortOrder with a label string from the view's context resources. The list order (relevance, then
 * alphabet, then publishing date) becomes the position order when the list backs a spinner.
 */
package app.hub2;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import app.util.CollectionHelpers;

import com.evsanor.magnoliabn2.android.R;

import java.util.List;

import app.catalog6.PublicationRepository.SortOrder;

public final class SortingHolder extends RecyclerView.ViewHolder {
    public final List<SortOption> sortOptions;

    public SortingHolder(View view) {
        super(view);
        SortOption[] sortOptionArr = new SortOption[3];
        SortOrder sortOrder = SortOrder.Relevance;
        sortOptionArr[0] = new SortOption(sortOrder, view.getContext().getString(R.string.most_relevant));
        SortOrder sortOrder2 = SortOrder.Alphabet;
        sortOptionArr[1] = new SortOption(sortOrder2, view.getContext().getString(R.string.sort_alphabet));
        SortOrder sortOrder3 = SortOrder.PublishingDate;
        sortOptionArr[2] = new SortOption(sortOrder3, view.getContext().getString(R.string.most_recently_published));
        this.sortOptions = CollectionHelpers.listOf(sortOptionArr);
    }

    /**
     * toString returns the label, and ArrayAdapter shows that text on each spinner row.
     */
    public static final class SortOption {
        public final SortOrder sorting;
        public final String label;

        public SortOption(SortOrder sortOrder, String str) {
            this.sorting = sortOrder;
            this.label = str;
        }

        @Override
        public String toString() {
            return this.label;
        }
    }
}
