/*
 * Lists regions in a RecyclerView with a title and an item count. Taps go to an optional listener
 * that receives only the region, since this adapter carries no filter.
 */
package app.hub2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.publications.model.Region;

import java.util.List;

public final class RegionAdapter extends RecyclerView.Adapter<RegionAdapter.RegionViewHolder> {
    public final List<Region> regions;
    /**
     * This may be null or set after binding. The row lambda reads it on each tap.
     */
    public RegionAdapter.OnRegionClickListener listener;

    public interface OnRegionClickListener {
        void onRegionClick(Region region);
    }

    public RegionAdapter(List<Region> regions) {
        this.regions = regions;
    }

    @Override
    public RegionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Region rows reuse the language row layout, so that layout must keep views with the title
        // and count ids.
        return new RegionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.local_store_language_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RegionViewHolder holder, int position) {
        final Region region = regions.get(position);
        holder.titleView.setText(region.getTitle());
        // String.valueOf gives plain digits, so 12345 stays 12345, unlike the grouped counts in
        // the language and country lists.
        holder.countView.setText(String.valueOf(region.getItemsCount()));
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onRegionClick(region);
            }
        });
    }

    @Override
    public int getItemCount() {
        return regions.size();
    }

    public final class RegionViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView countView;

        public RegionViewHolder(View itemView) {
            super(itemView);
            View findViewById = itemView.findViewById(R.id.title);
            this.titleView = (TextView) findViewById;

            View findViewById2 = itemView.findViewById(R.id.count);
            this.countView = (TextView) findViewById2;
        }
    }
}
