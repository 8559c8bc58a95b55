/*
 * Looks up a row's icon, title and badge once, so binding a reused row needs no further lookups. A
 * missing id leaves that field null, and a title view that is not a TextView throws
 * ClassCastException here.
 */
package app.titles;

import android.view.View;
import android.widget.TextView;

import com.evsanor.magnoliabn2.android.R;

/**
 * The icon, title and badge views of a list row with a title.
 */
public final class ItemTitleViews {
    public final View iconView;
    public final TextView titleView;
    public final View badgeView;

    public ItemTitleViews(View view) {
        this.iconView = view.findViewById(R.id.icon);
        this.titleView = (TextView) view.findViewById(R.id.title);
        this.badgeView = view.findViewById(R.id.badge);
    }
}
