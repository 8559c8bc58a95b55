/*
 * Immutable holder that pairs the drawer panel view with the reading direction, which decides the
 * edge the panel opens from.
 */
package drawer;

import android.view.View;

/**
 * The navigation panel shown in the reader's side drawer; right-to-left issues open it from the
 * right edge.
 */
public final class DrawerPanelHolder {
    public final View view;
    public final boolean rightToLeft;

    public DrawerPanelHolder(View view, boolean rightToLeft) {
        this.view = view;
        this.rightToLeft = rightToLeft;
    }
}
