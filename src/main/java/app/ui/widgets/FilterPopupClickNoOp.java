/*
 * Shared click listener whose onClick only reads FilterPopup.DEFAULT_FLAGS into a local, so a
 * click through INSTANCE has no visible effect.
 */
package app.ui.widgets;

import android.view.View;

import com.evsanor.pressreader.android.view.FilterPopup;

public final class FilterPopupClickNoOp implements View.OnClickListener {
    public static final FilterPopupClickNoOp INSTANCE = new FilterPopupClickNoOp();

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = FilterPopup.DEFAULT_FLAGS;
    }
}
