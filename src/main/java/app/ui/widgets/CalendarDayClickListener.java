/*
 * Click handler for one cell of a calendar table. It writes its stored column value into the
 * calendar's selected day and redraws the table at the view type before the one it was built with.
 * Each cell gets its own instance holding the calendar, the value, the table and the view type.
 */
package app.ui.widgets;

import android.view.View;
import android.widget.TableLayout;

import com.evsanor.pressreader.android.view.CalendarView;

public final class CalendarDayClickListener implements View.OnClickListener {
    public final CalendarView calendarView;
    public final int column;
    public final TableLayout table;
    public final CalendarView.ViewType viewType;

    @Override
    public final void onClick(View v) {
        CalendarView localCalendarView = this.calendarView;
        int selection = this.column;
        TableLayout localTable = this.table;
        CalendarView.ViewType localViewType = this.viewType;

        // The column value becomes the day number as is, with no offset.
        localCalendarView.selectedDate.day = selection;
        localCalendarView.updateTable(localTable, localViewType.getPreviousViewType());
    }

    public CalendarDayClickListener(CalendarView calendarView, int column, TableLayout table, CalendarView.ViewType viewType) {
        super();
        this.calendarView = calendarView;
        this.column = column;
        this.table = table;
        this.viewType = viewType;
    }
}
