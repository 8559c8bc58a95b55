/*
 * RecyclerView adapter that lists book categories, each row showing the category name and its
 * count, and reports row taps to an optional listener. Every row reports the same NewspaperFilter
 * given at construction. The adapter keeps the caller's list reference, so item positions and
 * getItemCount follow that list as it stands at each call.
 */
package app.hub2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.books.model.BookCategory;

import java.util.List;

public class BookCategoryAdapter extends RecyclerView.Adapter<BookCategoryAdapter.BookCategoryViewHolder> {

    public final List<BookCategory> categories;
    public final NewspaperFilter filter;

    /**
     * Public and mutable, so it can be set after the adapter is attached; the click lambda reads
     * it at click time, not at bind time.
     */
    public OnBookCategoryClickListener listener;

    public BookCategoryAdapter(List<BookCategory> categories, NewspaperFilter filter) {
        this.categories = categories;
        this.filter = filter;
    }

    @Override
    public BookCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.local_store_book_category_item, parent, false);
        return new BookCategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BookCategoryViewHolder holder, int position) {
        BookCategoryViewHolder bookCategoryViewHolder = holder;
        BookCategory bookCategory = this.categories.get(position);
        // The click handler is replaced on every bind, so a recycled row reports the category now
        // at its position rather than the one it showed before.
        bookCategoryViewHolder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCategoryClick(bookCategory, filter);
            }
        });
        bookCategoryViewHolder.title.setText(bookCategory.getName());
        TextView textView = bookCategoryViewHolder.count;
        Integer num = bookCategory.getCount();
        // A null count shows as empty text instead of the word null; for example a count of 12
        // shows "12", and a missing count shows nothing.
        String str = "";
        if (num != null) {
            String num2 = num.toString();
            if (num2 != null) {
                str = num2;
            }
        }
        textView.setText(str);
    }

    @Override
    public int getItemCount() {
        return this.categories.size();
    }

    public interface OnBookCategoryClickListener {
        void onCategoryClick(BookCategory bookCategory, NewspaperFilter newspaperFilter);
    }

    /**
     * Looks up the title and count views once per inflated row, so binding only sets their text.
     */
    public final class BookCategoryViewHolder extends RecyclerView.ViewHolder {
        public final TextView count;
        public final TextView title;

        public BookCategoryViewHolder(View view) {
            super(view);
            this.title = (TextView) view.findViewById(R.id.title);
            this.count = (TextView) view.findViewById(R.id.count);
        }
    }
}
