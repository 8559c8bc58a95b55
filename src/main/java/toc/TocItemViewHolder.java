/*
 * Caches a contents row's title and page views, looked up once when the row is made; either may be
 * null if the layout lacks it, which the adapter checks.
 */
package toc;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.appboy.R;

public final class TocItemViewHolder extends RecyclerView.ViewHolder {
    public static final Companion Companion = new Companion();
    public final TextView titleView;
    public final TextView pagesView;

    public static final class Companion {
    }

    public TocItemViewHolder(View view) {
        super(view);
        this.titleView = (TextView) view.findViewById(R.id.title);
        this.pagesView = (TextView) view.findViewById(com.evsanor.magnoliabn2.android.R.id.pages);
    }
}
