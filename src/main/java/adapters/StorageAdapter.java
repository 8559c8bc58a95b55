/*
 * List adapter for a single-choice dialog: items is a public list that callers replace or fill,
 * and each row shows an item's title with its check mark set from isCurrent.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import app.storage.StorageFileInfo;

import java.util.ArrayList;
import java.util.List;

/** The rows of the storage-path dialog: one per storage, the one in use checked. */
public final class StorageAdapter extends android.widget.BaseAdapter {
    public final Context context;
    /**
     * Starts empty, so no rows show until items is filled; assigning a new list does not notify
     * the adapter, so a caller has to call notifyDataSetChanged.
     */
    public List<StorageFileInfo> items = new ArrayList<>();

    public StorageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public StorageFileInfo getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id does not stay with its item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; the cast holds because the root of that platform
        // layout is a CheckedTextView, and the text and check are both reset below, so nothing
        // carries over from the row's previous item.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        CheckedTextView text = (CheckedTextView) view;
        StorageFileInfo item = getItem(position);
        text.setText(item.title);
        text.setChecked(item.isCurrent);
        return view;
    }
}
