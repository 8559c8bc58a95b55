package app.toolbarmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import com.evsanor.magnoliabn2.android.R;
import java.util.List;
import menu.DocumentLoader;

/**
 * Rows of a toolbar popup menu: type 1 entries are group headers, the others show their icon,
 * title, subtitle and a check mark when selected, and report a tap to their listener.
 */
public final class ToolbarMenuAdapter extends BaseAdapter {
    private static final int TYPE_HEADER = 1;

    private final LayoutInflater inflater;
    private final List<DocumentLoader> items;

    public ToolbarMenuAdapter(Context context, List<DocumentLoader> items) {
        this.inflater = LayoutInflater.from(context);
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
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).type == TYPE_HEADER ? 1 : 0;
    }

    @Override
    public boolean isEnabled(int position) {
        DocumentLoader item = getItem(position);
        return item.type != TYPE_HEADER && item.isEnabled();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DocumentLoader item = getItem(position);
        boolean header = item.type == TYPE_HEADER;
        View view = convertView != null ? convertView : inflater.inflate(
                header ? R.layout.toolbar_menu_header : R.layout.toolbar_menu_item, parent, false);
        ((TextView) view.findViewById(R.id.toolbar_menu_title)).setText(item.title);
        if (!header) {
            ImageView icon = view.findViewById(R.id.toolbar_menu_icon);
            if (item.iconRes != 0) {
                icon.setImageResource(item.iconRes);
                icon.setVisibility(View.VISIBLE);
            } else {
                icon.setVisibility(View.INVISIBLE);
            }
            TextView subtitle = view.findViewById(R.id.toolbar_menu_subtitle);
            subtitle.setText(item.subtitle);
            subtitle.setVisibility(item.subtitle != null ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.toolbar_menu_check).setVisibility(item.selected ? View.VISIBLE : View.INVISIBLE);
            view.setEnabled(item.isEnabled());
            view.setOnClickListener(v -> item.onClick(position));
        }
        return view;
    }
}
