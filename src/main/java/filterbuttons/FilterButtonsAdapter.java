/*
 * Binds a list of FilterItem objects to filter buttons in a RecyclerView, sizing each button from
 * a FilterLayoutHelper. Each bind computes a target width and measures the title with a
 * StaticLayout. The measurement decides between a compact, left-aligned title and a centred
 * multi-line one, and the item type then picks the icon. Clicks are wrapped in a kind 0
 * ClickDispatcher, which forwards them through itemClickListener to the owning view's filter
 * listener.
 */
package filterbuttons;

import app.util.DeviceUtils;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.disposables.CompositeDisposable;

import app.catalog3.FilterFactory;
import app.catalog3.Publication;

import app.ui.widgets.BaseViewHolder;
import app.ui.widgets.RecyclerAdapterBase;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import flags.FlagUrlBuilder;
import images.FlagImageModel;
import imaging.ImageOptions;

import java.util.List;

public final class FilterButtonsAdapter extends RecyclerAdapterBase {
    public final CompositeDisposable layoutCache;
    public ItemClickListener itemClickListener;
    public final FilterLayoutHelper layoutHelper;
    public List<FilterItem> items;
    public final Context context;
    /**
     * Two density-scaled pixels per side, computed once when the class loads; at density 3 each
     * side is 6 px. It is subtracted from the width available to the title.
     */
    public static final Rect SCRATCH_PADDING = new Rect();

    static {
        float scale = 2;
        float density = DeviceUtils.density;
        SCRATCH_PADDING.set((int) (scale * density), (int) (scale * density), (int) (scale * density),
                (int) (scale * density));
    }

    public interface ItemClickListener { }

    public FilterButtonsAdapter(Context context, List<FilterItem> items, FilterLayoutHelper layoutHelper) {
        this.layoutCache = new CompositeDisposable();

        this.context = context;
        FilterFactory.createAllFilter();
        this.items = items;
        this.layoutHelper = layoutHelper;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent. The holder then gives the root its own LinearLayout
        // parameters, which onBindViewHolder relies on being non-null.
        View root = LayoutInflater.from(this.context).inflate(R.layout.filter_button, null);
        return new FilterButtonViewHolder(root);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FilterButtonViewHolder viewHolder = (FilterButtonViewHolder) holder;
        viewHolder.recycleHelper.clear();

        View itemView = viewHolder.itemView;
        // -2 is WRAP_CONTENT. Resetting it undoes a fixed width left by an earlier compact bind of
        // this holder.
        itemView.getLayoutParams().width = -2;

        FilterItem item = this.items.get(position);

        int w;
        if (DeviceUtils.isTablet()) {
            w = layoutHelper.itemWidth;
        } else {
            float screenWidth = layoutHelper.screenWidth;
            // Phones size buttons so that 2.25 of them span the screen width.
            float width = screenWidth / 2.25f;
            // Few buttons: spread them over the row instead of leaving empty space
            if (getItemCount() * width < screenWidth) {
                float rowWidth = screenWidth - (layoutHelper.sidePadding - DeviceUtils.density * 8.0f) * 2.0f;
                // Example at density 3, 1080 px and side padding 42: width is 480. Two items need
                // 960, which is under 1080, so rowWidth is 1044, 1044/480 truncates to 2, and each
                // button gets 522 px. A single item gets all 1044 px.
                width = rowWidth / Math.min(getItemCount(), (int) (rowWidth * 1.0f / width));
            }
            w = (int) width;
        }

        // Subtracts 2 × 10 dp (2 × 20 dp on tablets), SCRATCH_PADDING and another 36 dp, then
        // clamps at zero. At density 3 a 480 px phone button leaves 480-60-12-108 = 300 px.
        int availableWidth = Math.max(0, (int) ((int) (w
            - (DeviceUtils.isTablet() ? 20 : 10) * 2 * DeviceUtils.density
            - SCRATCH_PADDING.left
            - SCRATCH_PADDING.right) - DeviceUtils.density * 36.0f));

        TextView titleView = viewHolder.titleView;
        String[] parts = item.label.split(" ");
        // Measures the upper-cased label, while the text set later is the original label.
        StaticLayout layout = new StaticLayout(
            item.label.toUpperCase(),
            titleView.getPaint(),
            availableWidth,
            Layout.Alignment.ALIGN_NORMAL,
            1.0f,
            1.0f,
            false
        );
        // Country buttons whose words each fit on a line get a compact, left-aligned title
        boolean multiline = item.type != 2 || layout.getLineCount() > parts.length;

        // Every non-country item takes the centred branch. A country item does too when its label
        // wraps into more lines than it has space-separated words, such as one long word split
        // over two lines.
        if (!multiline) {
            titleView.setGravity(0);
            float maxWidth = 0.0f;
            for (int i = 0; i < layout.getLineCount(); i++) {
                maxWidth = Math.max(maxWidth, layout.getLineWidth(i));
            }
            // Shrinks the title to its widest measured line, plus one pixel to cover the fraction
            // dropped by the int cast.
            titleView.getLayoutParams().width = (int) (maxWidth + 1.0f);
            if (!DeviceUtils.isTablet() && parts.length > 1) {
                // On phones a multi-word name may use at least two lines, even if it measured as
                // one.
                titleView.setMaxLines(Math.max(2, layout.getLineCount()));
            } else {
                titleView.setMaxLines(layout.getLineCount());
            }
            if (!DeviceUtils.isTablet() && this.items.size() > 2) {
                // On phones with more than two buttons, the button shrinks to the title width plus
                // 37 dp and 32 dp.
                itemView.getLayoutParams().width = titleView.getLayoutParams().width
                                                       + (int) (37 * DeviceUtils.density) + (int) (32 * DeviceUtils.density);
            }
        } else {
            titleView.setGravity(17);
            titleView.getLayoutParams().width = -1;
            titleView.setMaxLines(Integer.MAX_VALUE);
        }
        titleView.requestLayout();
        titleView.setText(item.label);

        // The counter stays hidden for every item, although FilterItem carries a count.
        viewHolder.counterView.setVisibility(View.GONE);

        ImageView iconView = viewHolder.imageView;
        iconView.setTag(null);
        iconView.setVisibility(View.GONE);

        switch (item.type) {
            case 1: {
                iconView.setVisibility(View.VISIBLE);
                NewspaperFilter filter = item.filter;
                if (filter.mode == NewspaperFilter.FilterMode.Free) {
                    iconView.setImageResource(R.drawable.ic_free);
                } else {
                    // Only Magazine gets the magazine icon, so Book and Newspaper buttons share
                    // the newspaper icon.
                    int resId = (filter.type == Publication.PublicationKind.Magazine)
                        ? R.drawable.ic_magazine
                        : R.drawable.ic_newspaper;
                    iconView.setImageResource(resId);
                }
                // -1 is opaque white as an ARGB int, and SRC_ATOP tints the drawable's visible
                // pixels with it.
                iconView.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
                break;
            }

            case 2: {
                if (!multiline && !TextUtils.isEmpty(item.label) && item.filter.country != null) {
                    // Clears a tint left on this recycled holder by a type 1 bind, which would
                    // otherwise cover the flag.
                    iconView.setColorFilter(null);
                    iconView.setVisibility(View.VISIBLE);

                    int size = (int) (30 * DeviceUtils.density);

                    com.bumptech.glide.Glide.with(iconView)
                        .load(new FlagImageModel(
                            new FlagUrlBuilder().build(item.filter.country),
                            item.filter.country.isoCode
                        ))
                        .apply(new ImageOptions().size(size, size))
                        .into(iconView);
                }
                break;
            }

            case 6:
            case 7: {
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageResource(R.drawable.ic_chevron_left);
                iconView.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
                break;
            }

        }

        // A new dispatcher is made on each bind, so the listener always carries the item now at
        // this position.
        viewHolder.itemView.setOnClickListener(new ClickDispatcher(this, item, 0));
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final long getItemId(int pos) {
        // Ids equal positions, so an id names a slot rather than a particular item.
        return (long) pos;
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView rv) {
        this.layoutCache.clear();
        super.onDetachedFromRecyclerView(rv);
    }

    public final class FilterButtonViewHolder extends BaseViewHolder {
        public TextView counterView;
        public CompositeDisposable recycleHelper;
        public ImageView imageView;
        public TextView titleView;

        @Override
        public final void bind() {
            imageView.setTag(null);
            this.recycleHelper.clear();
        }

        public FilterButtonViewHolder(View v) {
            super(v);

            this.recycleHelper = new CompositeDisposable();
            titleView = v.findViewById(com.appboy.R.id.title);
            counterView = v.findViewById(R.id.counter);
            imageView = v.findViewById(com.appboy.ui.R.id.image);

            counterView.setTextSize(10.0f);

            int h = (int) (48 * DeviceUtils.density);

            // Every button is 48 dp tall and wraps its content horizontally.
            v.setLayoutParams(new LinearLayout.LayoutParams(-2, h));
            counterView.setPadding(0, 0, (int) (5 * DeviceUtils.density),
                    (int) ((DeviceUtils.isTablet() ? 3 : 1) * DeviceUtils.density));
        }
    }
}
