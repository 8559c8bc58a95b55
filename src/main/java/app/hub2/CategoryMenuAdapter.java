/*
 * RecyclerView adapter for category tiles, each forced to a fixed width and height with equal
 * padding, showing the category name and an image loaded with Glide. The image URL is built from a
 * base path and the category id. A tap goes through CategoryOrSuggestionClickListener with type 0,
 * which calls this adapter's listener with the category and the one filter shared by all tiles.
 */
package app.hub2;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.catalog3.Category;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.HubItem;

import java.util.List;

public class CategoryMenuAdapter extends RecyclerView.Adapter<CategoryMenuAdapter.CategoryMenuViewHolder> {

    public final List<HubItem.Category> categories;
    /**
     * Tile width and height in pixels, applied as layout params in the view holder and overriding
     * whatever size the layout file sets.
     */
    public final int itemWidth;
    public final int itemHeight;
    /**
     * The same padding is applied to all four sides of each tile.
     */
    public final int padding;
    /**
     * Joined directly in front of "cat-", so any path separator must already be part of this
     * value.
     */
    public final String baseUrl;
    public final NewspaperFilter filter;

    /**
     * Read at click time by CategoryOrSuggestionClickListener, so it may be set or changed after
     * binding.
     */
    public OnCategoryMenuClickListener listener;

    public CategoryMenuAdapter(List<HubItem.Category> categories, String imagePath, NewspaperFilter filter, int itemWidth, int itemHeight, int padding) {
        this.categories = categories;
        this.baseUrl = imagePath;
        this.filter = filter;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.padding = padding;
    }

    @Override
    public CategoryMenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.local_store_menu_list_item_category, parent, false);
        int i = this.padding;
        // Padding is set once when the view is inflated, not on each bind, because it never varies
        // between tiles.
        view.setPadding(i, i, i, i);
        return new CategoryMenuViewHolder(view, this.itemWidth, this.itemHeight);
    }

    @Override
    public void onBindViewHolder(CategoryMenuViewHolder holder, int position) {
        CategoryMenuViewHolder categoryMenuViewHolder = holder;
        Category cat = this.categories.get(position).getCategory();
        categoryMenuViewHolder.title.setText(cat.name);
        // A null or empty id skips the image request. For example, a base of "img/" and an id of
        // "42" loads "img/cat-42.jpg".
        if (!TextUtils.isEmpty(cat.id)) {
            RequestManager f = Glide.with(categoryMenuViewHolder.image);
            f.load(this.baseUrl + "cat-" + cat.id + ".jpg").into(categoryMenuViewHolder.image);
        }
        // A new listener is built on every bind so that a recycled tile reports the category now
        // at its position; type 0 selects the category branch.
        categoryMenuViewHolder.itemView.setOnClickListener(new CategoryOrSuggestionClickListener(this, cat, 0));
    }

    @Override
    public int getItemCount() {
        return this.categories.size();
    }

    public interface OnCategoryMenuClickListener {
        void onCategoryClick(Category category, NewspaperFilter newspaperFilter);
    }

    public final class CategoryMenuViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView title;

        public CategoryMenuViewHolder(View view, int itemWidth, int itemHeight) {
            super(view);
            View findViewById = view.findViewById(R.id.image);
            this.image = (ImageView) findViewById;
            View findViewById2 = view.findViewById(R.id.title);
            this.title = (TextView) findViewById2;
            // FrameLayout params replace any layout params the tile had, giving every tile exactly
            // the adapter's size.
            view.setLayoutParams(new FrameLayout.LayoutParams(itemWidth, itemHeight));
            // Center crop fills the fixed tile and trims whatever of the image does not fit.
            this.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }
}
