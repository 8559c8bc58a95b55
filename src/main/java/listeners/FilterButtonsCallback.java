/*
 * Holds the owning object it is given and adds no members beyond that field.
 */
package listeners;

import filterbuttons.FilterButtonsAdapter;

/** Click listener of the filter buttons adapter; the clicks go to the view that owns the adapter. */
public final class FilterButtonsCallback implements FilterButtonsAdapter.ItemClickListener {
    public final Object owner;

    public FilterButtonsCallback(Object owner) {
        this.owner = owner;
    }
}
