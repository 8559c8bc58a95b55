/*
 * getRoot returns the outer LinearLayout rather than the root of the nested ArticleBinding. Both
 * the nested binding and the ad container are stored as passed.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

/**
 * The root LinearLayout holds a nested ArticleBinding and an ad LinearLayout.
 */
public final class DualLinearBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ArticleBinding content;

    @NonNull
    public final LinearLayout adblock;

    public DualLinearBinding( @NonNull LinearLayout rootView,  @NonNull ArticleBinding content,  @NonNull LinearLayout adblock) {
        this.rootView = rootView;
        this.content = content;
        this.adblock = adblock;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
