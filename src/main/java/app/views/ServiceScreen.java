/*
 * A single-method callback: the implementer fills the given view from the current service each
 * time it is called.
 */
package app.views;

import android.view.View;

/**
 * A screen whose view shows the current service; told to fill the view again when the service
 * changes.
 */
public interface ServiceScreen {
    void bindView(View view);
}
