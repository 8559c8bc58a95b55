/*
 * Shared click listener whose onClick only reads CalendarView.DEFAULT_MODE into a local, so a
 * click through INSTANCE has no visible effect.
 */
package app.ui.widgets;

import android.view.View;

import com.evsanor.pressreader.android.view.CalendarView;

public final class CalendarClickNoOp implements View.OnClickListener {
    public static final CalendarClickNoOp INSTANCE = new CalendarClickNoOp();

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = CalendarView.DEFAULT_MODE;
    }
}
