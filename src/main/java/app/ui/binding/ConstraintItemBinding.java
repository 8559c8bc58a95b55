/*
 * View binding for an item laid out under a ConstraintLayout, with typed handles to its title,
 * subtitle and date text views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ConstraintItemBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView date;

    @NonNull
    public final TextView title;

    /**
     * Stores the given views as they are, with no lookup, so the caller must already hold all
     * four.
     */
    public ConstraintItemBinding( @NonNull ConstraintLayout rootView,  @NonNull TextView subtitle,  @NonNull TextView date,  @NonNull TextView title) {
        this.rootView = rootView;
        this.subtitle = subtitle;
        this.date = date;
        this.title = title;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
