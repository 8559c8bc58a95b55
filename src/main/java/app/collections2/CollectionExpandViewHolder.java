/*
 * View holder for a group row in the expandable collections list. It caches the title text and the
 * arrow icon, and swaps the arrow image when the group collapses or expands.
 */
package app.collections2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.expandable.ExpandableGroupViewHolder;

import com.appboy.R;

import kotlin.jvm.internal.Intrinsics;

public final class CollectionExpandViewHolder extends ExpandableGroupViewHolder {

    public final static Companion Companion = new Companion();

    public final ImageView iconView;

    public final TextView titleView;
    public static final class Companion {
    }
    public CollectionExpandViewHolder(View view) {
        super(view);
        // Each lookup is checked for null, so a layout missing either view fails at construction
        // rather than on first use.
        View findViewById = view.findViewById(R.id.title);
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.title)");
        this.titleView = (TextView) findViewById;
        View findViewById2 = view.findViewById(com.evsanor.magnoliabn2.android.R.id.iv_icon);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.iv_icon)");
        this.iconView = (ImageView) findViewById2;
    }

    /**
     * The arrow points down while the group's children are hidden.
     */
    @Override
    public final void onCollapsed() {
        this.iconView.setImageResource(com.evsanor.magnoliabn2.android.R.drawable.ic_arrow_down);
    }

    /**
     * The arrow points up while the group's children are shown.
     */
    @Override
    public final void onExpanded() {
        this.iconView.setImageResource(com.evsanor.magnoliabn2.android.R.drawable.ic_arrow_up);
    }
}
