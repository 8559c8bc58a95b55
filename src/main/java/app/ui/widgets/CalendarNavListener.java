/*
 * Click handler for one cell of a calendar table. It writes its stored column value into the
 * calendar's selected month and redraws the table at the view type preceding the one it was built
 * with. Each cell gets its own instance holding the calendar, the value, the table and the view
 * type.
 */
package app.ui.widgets;

import android.view.View;
import android.widget.TableLayout;

import com.evsanor.pressreader.android.view.CalendarView;

public final class CalendarNavListener implements View.OnClickListener {
    public final CalendarView calendarView;
    public final int column;
    public final TableLayout table;
    public final CalendarView.ViewType viewType;

    @Override
    public final void onClick(View v) {
        CalendarView localCalendarView = this.calendarView;
        int selectionColumn = this.column;
        TableLayout localTable = this.table;
        CalendarView.ViewType localViewType = this.viewType;

        // Written directly as the month, so the stored value must already be in the range
        // selectedDate uses.
        localCalendarView.selectedDate.month = selectionColumn;
        localCalendarView.updateTable(localTable, localViewType.getPreviousViewType());
    }

    public CalendarNavListener(CalendarView calendarView, int column, TableLayout table, CalendarView.ViewType viewType) {
        super();
        this.calendarView = calendarView;
        this.column = column;
        this.table = table;
        this.viewType = viewType;
    }
}
