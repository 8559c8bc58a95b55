/*
 * Base for filterable suggestion list adapters, with an onReset hook that does nothing unless
 * overridden.
 */
package search;

import android.widget.BaseAdapter;
import android.widget.Filterable;

public abstract class SuggestionAdapter extends BaseAdapter implements Filterable {
    public void onReset() {}
}
