/*
 * Adapter base that calls the no-argument bind of any BaseViewHolder when its view is recycled,
 * before the default recycling runs. Other holder types go straight to the default.
 */
package app.ui.widgets;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerAdapterBase<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    @Override
    public void onViewRecycled(VH holder) {
        if (holder instanceof BaseViewHolder) {
            ((BaseViewHolder) holder).bind();
        }
        super.onViewRecycled(holder);
    }
}
