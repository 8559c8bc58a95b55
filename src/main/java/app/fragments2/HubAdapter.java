/*
 * Base adapter that keeps the hub data and the flat row list built from it; the row count is
 * always the list's size, and subclasses decide when to rebuild and how rows look.
 */
package app.fragments2;

import androidx.recyclerview.widget.RecyclerView;

import app.hub.HubData;

import com.evsanor.pressreader.android.publications.model.HubItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the hub list: its newspapers, then its publications, then its channels, built from
 * currentData. A subclass lays out and binds the rows.
 */
public abstract class HubAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** The hub data the rows are built from. */
    public final HubData currentData = new HubData();
    public final List<HubItem> items = new ArrayList<>();
    /** When set, new data redraws only the row at updatedPosition instead of rebuilding all rows. */
    public boolean partialUpdate;
    /**
     * Read only while partialUpdate is set.
     */
    public int updatedPosition;

    /** Appends the rows of currentData to items, in the order the hub shows them. */
    public final void rebuildItems() {
        // Appends without clearing, so a caller rebuilding the rows must clear items first or
        // every row appears twice.
        items.addAll(currentData.newspapers);
        items.addAll(currentData.publications);
        items.addAll(currentData.channels);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
