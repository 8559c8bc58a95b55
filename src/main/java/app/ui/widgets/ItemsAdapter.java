/*
 * Base for RecyclerView adapters built on ListAdapter; subclasses supply the item diff callback
 * and the view holders.
 */
package app.ui.widgets;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter whose rows are diffed on each new list, so only the rows that changed are bound
 * again.
 */
public abstract class ItemsAdapter<T, VH extends RecyclerView.ViewHolder> extends ListAdapter<T, VH> {

    protected ItemsAdapter(DiffUtil.ItemCallback<T> diffCallback) {
        super(diffCallback);
    }

    /** Shows these items; a copy is submitted, so a caller changing its list later starts a new diff. */
    public void setItems(List<T> items) {
        // A null list is passed on as null, which ListAdapter shows as an empty list.
        submitList(items != null ? new ArrayList<>(items) : null);
    }
}
