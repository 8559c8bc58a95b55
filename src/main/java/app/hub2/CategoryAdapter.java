/*
 * Lists hub categories in a RecyclerView, one inflated row per entry, showing the display name and
 * the category's level. Each row gets the shared click listener in mode 0. On a tap, that listener
 * passes the category and this adapter's filter to whatever listener is set at that moment. The
 * list is held by reference, so any change to it must be followed by an adapter notification.
 */
package app.hub2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.HubItem;

import java.util.List;

public final class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
    public final NewspaperFilter filter;
    public final List<HubItem.Category> categories;
    /**
     * This may be null or set after binding. Taps read it when they happen and do nothing while it
     * is null.
     */
    public CategoryAdapter.OnCategoryClickListener listener;

    public interface OnCategoryClickListener {
        void onCategoryClick(app.catalog3.Category theCategory, NewspaperFilter filter);
    }

    public CategoryAdapter(List<HubItem.Category> categories, NewspaperFilter filter) {
        this.categories = categories;
        this.filter = filter;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.local_store_custom_category_item, parent, false));
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        final HubItem.Category category = categories.get(position);
        holder.titleView.setText(category.getCategory().displayName);
        holder.countView.setText(String.valueOf(category.getCategory().level));
        // Mode 0 of the shared listener casts its owner to this adapter and its item to the
        // category, so the arguments must be these types.
        holder.itemView.setOnClickListener(new CategoryClickListener(this, category, 0));
    }

    @Override
    public int getItemCount() {
        return this.categories.size();
    }

    public final class CategoryViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView countView;

        public CategoryViewHolder(View itemView) {
            super(itemView);

            View findViewById = itemView.findViewById(R.id.title);
            this.titleView = (TextView) findViewById;

            View findViewById2 = itemView.findViewById(R.id.count);
            this.countView = (TextView) findViewById2;
        }
    }
}
