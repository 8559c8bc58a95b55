/*
 * Adapts a list of DocumentLoader entries to ListView rows. getView picks a layout for each entry
 * and reuses a recycled view only if it came from that layout. It fills whichever of the title,
 * subtitle and icon views the layout has, lets the entry's binder adjust the row, and then wires
 * clicks. Headers never take clicks; other rows take them only while enabled, and each tap reaches
 * the entry's onClick through RowClickListener with the row's position. The list is read live, so
 * changes to it need notifyDataSetChanged.
 */
package menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsanor.magnoliabn2.android.R;

import java.util.List;

/**
 * Rows of a popup or list menu, one per DocumentLoader entry: entries of type TYPE_HEADER use
 * headerLayout, the others their own layoutRes or else itemLayout. A tap on an enabled row tells
 * the entry's listener.
 */
public final class MenuAdapter extends BaseAdapter {
    /**
     * An entry whose type equals this value is drawn with headerLayout and is never clickable.
     */
    public static final int TYPE_HEADER = 1;

    public final Context context;
    public final List<DocumentLoader> items;
    /**
     * This field is mutable. After a change, recycled rows from the old layout fail the tag check
     * and are inflated again.
     */
    public int itemLayout = R.layout.menu_list_item;
    public int headerLayout = R.layout.menu_list_item_header;

    public MenuAdapter(Context context, List<DocumentLoader> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public DocumentLoader getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay stable when the list changes.
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        DocumentLoader item = getItem(position);
        // Headers and disabled entries report false, so the ListView does not treat them as
        // clickable.
        return item.type != TYPE_HEADER && item.isEnabled();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DocumentLoader item = getItem(position);
        // For example, a normal entry with layoutRes 0 uses itemLayout, one with a nonzero
        // layoutRes uses that layout, and a header ignores layoutRes.
        int layout = item.type == TYPE_HEADER ? headerLayout : item.layoutRes != 0 ? item.layoutRes : itemLayout;
        // A recycled row is reused only when it was inflated from the same layout.
        View view = convertView != null && Integer.valueOf(layout).equals(convertView.getTag())
                ? convertView : LayoutInflater.from(context).inflate(layout, parent, false);
        // The layout id is stored as the tag for the reuse check above. Any other tag forces a
        // fresh inflation.
        view.setTag(layout);

        TextView title = view.findViewById(R.id.menu_item_title);
        if (title != null) {
            title.setText(item.title);
        }
        TextView subtitle = view.findViewById(R.id.menu_item_subtitle);
        if (subtitle != null) {
            subtitle.setText(item.subtitle);
            // GONE removes the subtitle from the layout when it is null or empty.
            subtitle.setVisibility(item.subtitle == null || item.subtitle.isEmpty() ? View.GONE : View.VISIBLE);
        }
        ImageView icon = view.findViewById(R.id.menu_item_icon);
        if (icon != null) {
            if (item.iconRes != 0) {
                icon.setImageResource(item.iconRes);
                icon.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the icon's space, so titles line up with those of rows that have
                // icons.
                icon.setVisibility(View.INVISIBLE);
            }
        }
        if (item.binder != null) {
            // This runs after the default filling, so whatever the binder sets wins.
            item.binder.bindView(view);
        }
        if (item.type == TYPE_HEADER) {
            view.setOnClickListener(null);
            view.setClickable(false);
            return view;
        }
        boolean enabled = item.isEnabled();
        view.setSelected(item.selected);
        // Disabled rows are drawn at 50% opacity. Selection, alpha and the listener are set every
        // time because the view may be recycled from another entry.
        view.setAlpha(enabled ? 1f : 0.5f);
        // A new listener captures this entry and position and replaces any listener left on a
        // recycled view.
        view.setOnClickListener(enabled ? new RowClickListener(item, position) : null);
        view.setClickable(enabled);
        return view;
    }

    /** Tells the entry's listener which row was tapped. */
    public static final class RowClickListener implements View.OnClickListener {
        public final DocumentLoader item;
        public final int position;

        public RowClickListener(DocumentLoader item, int position) {
            this.item = item;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            item.onClick(position);
        }
    }
}
