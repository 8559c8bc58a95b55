/*
 * The decorator calls getView on every move and release, and checks the ends only when a drag
 * might start.
 */
package app.overscroll;

import android.view.View;

/**
 * Tells an over-scroll decorator which view it moves and whether that view's content is at
 * either end.
 */
public interface OverScrollAdapter {
    View getView();

    boolean isInAbsoluteStart();

    boolean isInAbsoluteEnd();
}
