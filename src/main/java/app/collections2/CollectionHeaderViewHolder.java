/*
 * View holder for a child row of the expandable collections list that only caches its title text
 * view.
 */
package app.collections2;

import android.view.View;
import android.widget.TextView;

import app.expandable.ExpandableChildViewHolder;

import com.appboy.R;

import kotlin.jvm.internal.Intrinsics;

public final class CollectionHeaderViewHolder extends ExpandableChildViewHolder {

    public final static Companion Companion = new Companion();

    public final TextView titleView;
    public CollectionHeaderViewHolder(View view) {
        super(view);
        // Fails at construction if the layout has no title view, so titleView is never null
        // afterwards.
        View findViewById = view.findViewById(R.id.title);
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.title)");
        this.titleView = (TextView) findViewById;
    }

    public static final class Companion {
    }
}
