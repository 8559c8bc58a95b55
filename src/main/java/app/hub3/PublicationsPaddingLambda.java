/*
 * Single-argument callback that gives a RecyclerView a fixed top padding. It also adds a grid
 * spacing decoration that leaves header views unspaced.
 */
package app.hub3;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import decoration.GridSpacingDecoration;

import com.evsanor.pressreader.android.publications.view.PublicationsHeaderView;

import java.util.ArrayList;

public final class PublicationsPaddingLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    final RecyclerView $this_apply;
    final int $topPadding;
    final int spacing;

    public PublicationsPaddingLambda(RecyclerView recyclerView, int topPadding, int spacing) {
        super(1);
        this.$this_apply = recyclerView;
        this.$topPadding = topPadding;
        this.spacing = spacing;
    }

    @Override
    public final Object invoke(Object value) {
        // The argument is only null-checked; all the work targets the captured RecyclerView.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter((View) value, "it");
        RecyclerView recyclerView = this.$this_apply;
        int topPadding = this.$topPadding;
        // Only the top padding changes; left, right and bottom keep their current values.
        recyclerView.setPadding(recyclerView.getPaddingLeft(), topPadding, this.$this_apply.getPaddingRight(), this.$this_apply.getPaddingBottom());
        GridSpacingDecoration decoration = new GridSpacingDecoration(this.spacing);
        ArrayList<Class> excludedViewTypes = new ArrayList<>();
        excludedViewTypes.add(PublicationsHeaderView.class);
        // Excluding PublicationsHeaderView makes the spacing apply to grid items and not to the
        // header.
        decoration.excludedViewTypes = excludedViewTypes;
        // Each call adds a new decoration on top of any already attached.
        this.$this_apply.addItemDecoration(decoration);
        return kotlin.Unit.INSTANCE;
    }
}
