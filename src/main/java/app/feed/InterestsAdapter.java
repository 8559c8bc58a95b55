/*
 * A ListAdapter of interests that uses the owner class's interestDiffCallback, so submitList
 * computes the list differences on a background thread and rebinds only the rows that changed.
 * Each cell is the platform simple_list_item_1 layout, and binding writes the interest name into
 * its text1 view.
 */
package app.feed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.publication.Interest;

/**
 * Cells of the interests carousel of a feed card, one interest name each.
 */
public final class InterestsAdapter extends ListAdapter<Interest, RecyclerView.ViewHolder> {
    public final InterestsCarouselViewHolder owner;

    public InterestsAdapter(InterestsCarouselViewHolder owner) {
        super(InterestsCarouselViewHolder.interestDiffCallback);
        this.owner = owner;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    /**
     * getItem reads the adapter's current list at the position RecyclerView asks to bind.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(getItem(position).interestName);
    }
}
