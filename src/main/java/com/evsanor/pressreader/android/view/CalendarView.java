/*
 * Shows issue dates as a calendar that steps between three levels: days, months and years.
 * selectedDate holds the year and month being browsed and changes as the user pages. selected is
 * the picked Date, which the label and the highlighted day follow; selectDate sets both. Every
 * redraw goes through updateTable, which records the level, renews the arrow listeners and
 * rebuilds the TableLayout with the fill method for that level. setData replaces the issue days
 * and moves the grid out of this layout or back into it, but does not redraw; refresh or update
 * draws the new data.
 */
package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import app.dispatch2.PageClickListener;
import app.dispatch2.ViewClickListener;
import app.ui.listener.ClickListener;
import app.ui.widgets.CalendarClickNoOp;
import app.ui.widgets.CalendarNavListener;
import app.ui.widgets.CalendarPopupClickListener;

/**
 * A calendar of issue dates: a grid of days, months or years with a header to page through
 * them. Only days that have an issue can be picked; the pick goes to the listener. With
 * popup mode the view shows just the selected date, and a tap opens the grid in a popup.
 */
public class CalendarView extends LinearLayout {
    public static final int DEFAULT_MODE = 0;
    public static final int DEFAULT_VALUE = 0;

    public enum ViewType {
        DAYS, MONTHS, YEARS;

        /** One level down, towards the days. */
        public ViewType getPreviousViewType() {
            // DAYS stays DAYS, MONTHS gives DAYS and YEARS gives MONTHS; the guard keeps ordinal()
            // - 1 from reaching -1.
            return this == DAYS ? DAYS : values()[ordinal() - 1];
        }

        public ViewType getNextViewType() {
            // YEARS is the top level, so tapping the title to climb stops there.
            return this == YEARS ? YEARS : values()[ordinal() + 1];
        }
    }

    public interface OnDateSelectedListener {
        void onDateSelected(Date date);

        /** Starts loading the issue dates the calendar may still lack; true when a load started. */
        default boolean loadDatesIfNeeded() {
            return true;
        }

        /** Whether the shown issue is the newest one. */
        default boolean isLatest() {
            return false;
        }
    }

    public interface Listener extends OnDateSelectedListener {
        default boolean isSelectable() {
            return canSelect();
        }

        default boolean canSelect() {
            return true;
        }

        @Override
        default boolean loadDatesIfNeeded() {
            return isSelectable();
        }
    }

    /** The year, month (0-11) and day shown or picked. */
    public static final class SelectedDate {
        public int year;
        public int month;
        public int day;
    }

    public final SelectedDate selectedDate = new SelectedDate();
    /**
     * Formats in the default locale as day, full month name and four-digit year, for the label
     * both on selection and on refresh.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("d MMMM yyyy", Locale.getDefault());
    public OnDateSelectedListener listener;
    public TextView anchorView;
    public TextView dateLabel;
    public boolean showLabel;
    public View contentView;
    public View headerView;
    public TextView selectedView;
    public PopupWindow popupWindow;
    private TextView headerTitle;
    private ImageView previousButton;
    private ImageView nextButton;
    private TableLayout table;
    private ViewType viewType = ViewType.DAYS;
    /**
     * Holds dayKey values of days that have an issue; while it is empty every day can be picked.
     */
    private final Set<Long> issueDays = new HashSet<>();
    private Date selected;
    private String title = "";
    private boolean popupMode;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        anchorView = new TextView(context);
        anchorView.setGravity(Gravity.CENTER);
        anchorView.setPadding(0, dp(8), 0, dp(8));
        anchorView.setTextAppearance(R.style.CalendarTD_Enabled);
        // dateLabel and anchorView are the same TextView, so text set through either one shows in
        // the single label.
        dateLabel = anchorView;
        addView(anchorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // selectDate runs before createContent because the first updateTable draws from
        // selectedDate; selectDate writes to anchorView, so the label has to exist first.
        selectDate(new Date());
        createContent();
        addView(contentView);
        // Outside popup mode the label stays hidden and the grid sits inline below it.
        anchorView.setVisibility(View.GONE);
    }

    public void setListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public PopupWindow getPopup() {
        return popupWindow;
    }

    /**
     * Sets the selected date, the days that have an issue and a title for the header. In popup
     * mode only the date label shows here and the grid opens from it.
     */
    public void setData(Date selectedDate, List<IssueDateInfo> dates, String title, boolean popupMode) {
        issueDays.clear();
        if (dates != null) {
            for (IssueDateInfo info : dates) {
                // Null entries and entries without a date are skipped. A null or empty list leaves
                // issueDays empty, which enables every day.
                if (info != null && info.date != null) {
                    issueDays.add(dayKey(info.date));
                }
            }
        }
        this.title = title != null ? title : "";
        this.popupMode = popupMode;
        this.showLabel = popupMode;
        // A null date selects today.
        selectDate(selectedDate != null ? selectedDate : new Date());
        if (popupMode) {
            // A view can have only one parent, so the grid is taken out of this layout before the
            // popup can show it.
            if (contentView.getParent() == this) {
                removeView(contentView);
            }
            anchorView.setVisibility(View.VISIBLE);
            anchorView.setOnClickListener(new CalendarPopupClickListener(true, this));
        } else {
            // The grid is put back only when it has no parent; while another parent still holds
            // it, it is not added here.
            if (contentView.getParent() == null) {
                addView(contentView);
            }
            anchorView.setVisibility(View.GONE);
            anchorView.setOnClickListener(null);
        }
    }

    /** Redraws the grid and the date label. */
    public void refresh() {
        // A day picked in the grid (the selected cell) stays the selection when it is drawn again.
        if (selectedView != null && selectedView.getTag() instanceof Date) {
            selected = (Date) selectedView.getTag();
        }
        if (selected != null) {
            anchorView.setText(dateFormat.format(selected));
        }
        update();
    }

    public void update() {
        updateTable(table, viewType);
    }

    /** Builds the header and the grid; the popup shows this view. */
    public void createContent() {
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(getContext());
        header.setGravity(Gravity.CENTER_VERTICAL);
        ImageView previous = new ImageView(getContext());
        previous.setImageResource(R.drawable.ic_chevron_left);
        previous.setPadding(dp(12), dp(12), dp(12), dp(12));
        ImageView next = new ImageView(getContext());
        next.setImageResource(R.drawable.ic_chevron_left);
        // The next arrow reuses the left chevron turned half a circle, so the two arrows match.
        next.setRotation(180f);
        next.setPadding(dp(12), dp(12), dp(12), dp(12));
        headerTitle = new TextView(getContext());
        headerTitle.setGravity(Gravity.CENTER);
        headerTitle.setTextAppearance(R.style.CalendarTD_Current);
        header.addView(previous);
        // Zero width with weight 1 lets the title fill the space between the arrows.
        header.addView(headerTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        header.addView(next);
        table = new TableLayout(getContext());
        table.setStretchAllColumns(true);
        previousButton = previous;
        // The buttons are stored before the first updateTable, which sets listeners on them.
        nextButton = next;
        // Tapping the title climbs one level, from days to months and from months to years; at
        // years it just redraws the years.
        headerTitle.setOnClickListener(v -> updateTable(table, viewType.getNextViewType()));
        content.addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        content.addView(table, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        headerView = header;
        contentView = content;
        updateTable(table, viewType);
    }

    /** Pages the grid of the given type by delta months, years or twelve-year spans. */
    public void navigate(ViewType type, int delta) {
        if (type == ViewType.DAYS) {
            // Days page by whole months through a month count. December 2023 (month 11) plus 1
            // gives 2023*12+11+1 = 24288, which is year 2024, month 0. January 2024 minus 1 gives
            // 24287, which is year 2023, month 11. floorDiv and floorMod keep the month in 0 to 11
            // as the count goes down.
            int months = selectedDate.year * 12 + selectedDate.month + delta;
            selectedDate.year = Math.floorDiv(months, 12);
            selectedDate.month = Math.floorMod(months, 12);
        } else {
            // Months page by single years and years by twelve-year spans, matching the twelve
            // years fillYears shows.
            selectedDate.year += type == ViewType.MONTHS ? delta : 12 * delta;
        }
        updateTable(table, type);
    }

    public void switchView(ViewType type, int delta) {
        navigate(type, delta);
    }

    public void updateTable(TableLayout table, ViewType type) {
        // Before createContent the table is null and nothing is drawn.
        if (table == null) {
            return;
        }
        // The level is recorded so that update() and the title tap start from the grid now shown.
        viewType = type;
        previousButton.setOnClickListener(new ClickListener(this, type, 1));
        nextButton.setOnClickListener(new PageClickListener(this, type, 1));
        // Every call drops all old cells and builds all the rows again.
        table.removeAllViews();
        switch (type) {
            case YEARS:
                fillYears(table);
                break;
            case MONTHS:
                fillMonths(table);
                break;
            default:
                fillDays(table);
                break;
        }
    }

    private void fillYears(TableLayout table) {
        // Spans start on a multiple of twelve: 2023 % 12 is 7, so the grid shows 2016 to 2027.
        int first = selectedDate.year - selectedDate.year % 12;
        headerTitle.setText(first + " - " + (first + 11));
        List<TextView> cells = new ArrayList<>();
        for (int year = first; year < first + 12; year++) {
            TextView cell = cell(String.valueOf(year), year == selectedDate.year);
            final int pickedYear = year;
            cell.setOnClickListener(v -> {
                selectedDate.year = pickedYear;
                // Picking a year drops to the month grid for that year.
                updateTable(table, ViewType.YEARS.getPreviousViewType());
            });
            cells.add(cell);
        }
        // Twelve cells in three columns make four rows.
        addRows(table, cells, 3);
    }

    private void fillMonths(TableLayout table) {
        headerTitle.setText(titled(String.valueOf(selectedDate.year)));
        String[] names = new DateFormatSymbols(Locale.getDefault()).getShortMonths();
        List<TextView> cells = new ArrayList<>();
        for (int month = 0; month < 12; month++) {
            TextView cell = cell(names[month], month == selectedDate.month);
            cell.setOnClickListener(new CalendarNavListener(this, month, table, ViewType.MONTHS));
            cells.add(cell);
        }
        addRows(table, cells, 3);
    }

    private void fillDays(TableLayout table) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the time fields, so the date tag of every day is local midnight.
        calendar.clear();
        calendar.set(selectedDate.year, selectedDate.month, 1);
        headerTitle.setText(titled(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(calendar.getTime())));
        // Drawing a month asks the listener for the issue dates it may still lack (a full load
        // starts when only the first page is known); the days that have an issue can be picked.
        if (listener != null) {
            listener.loadDatesIfNeeded();
        }
        List<TextView> cells = new ArrayList<>();
        String[] weekdays = new DateFormatSymbols(Locale.getDefault()).getShortWeekdays();
        int firstDay = calendar.getFirstDayOfWeek();
        for (int i = 0; i < 7; i++) {
            // getShortWeekdays is indexed 1 to 7 from Sunday, and this rotates it to start on the
            // locale's first day. With Monday (2) first, i = 0 gives index 2 and i = 6 gives (1 +
            // 6) % 7 + 1 = 1, which is Sunday.
            TextView name = cell(weekdays[(firstDay - 1 + i) % 7 + 1], false);
            name.setEnabled(false);
            cells.add(name);
        }
        // Blank cells push day 1 under its weekday: a month starting on Wednesday (4), with Monday
        // (2) as the first day, needs (4 - 2 + 7) % 7 = 2 blanks.
        int offset = (calendar.get(Calendar.DAY_OF_WEEK) - firstDay + 7) % 7;
        for (int i = 0; i < offset; i++) {
            cells.add(cell("", false));
        }
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // selectedView is reset here, so after the loop it is the drawn cell of the selected day,
        // or null when that day falls in another month.
        selectedView = null;
        for (int day = 1; day <= days; day++) {
            calendar.set(Calendar.DAY_OF_MONTH, day);
            Date date = calendar.getTime();
            boolean isSelected = selected != null && dayKey(selected) == dayKey(date);
            TextView cell = cell(String.valueOf(day), isSelected);
            cell.setTag(date);
            // With no issue list every day is enabled; with a list only the listed days are.
            boolean hasIssue = issueDays.isEmpty() || issueDays.contains(dayKey(date));
            cell.setEnabled(hasIssue);
            cell.setAlpha(cell.isEnabled() ? 1f : 0.4f);
            // Today gets the highlighted style unless it is the selected day, which the selection
            // background already marks.
            if (DateUtils.isToday(date.getTime()) && !isSelected) {
                cell.setTextAppearance(R.style.CalendarTD_Current);
            }
            // Disabled days get the no-op listener, so only days that have an issue respond to a
            // tap.
            cell.setOnClickListener(cell.isEnabled() ? new ViewClickListener(this, 3) : CalendarClickNoOp.INSTANCE);
            if (isSelected) {
                selectedView = cell;
            }
            cells.add(cell);
        }
        addRows(table, cells, 7);
    }

    private String titled(String period) {
        // A title of "Daily" turns "March 2024" into "Daily March 2024"; an empty title leaves the
        // period as it is.
        return title.isEmpty() ? period : title + " " + period;
    }

    private TextView cell(String text, boolean isSelected) {
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(0, dp(8), 0, dp(8));
        cell.setTextAppearance(R.style.CalendarTD_Enabled);
        // The highlight follows the selected state, so it moves with a picked day.
        android.graphics.drawable.StateListDrawable background = new android.graphics.drawable.StateListDrawable();
        background.addState(new int[]{android.R.attr.state_selected}, new android.graphics.drawable.ColorDrawable(0x331565C0));
        cell.setBackground(background);
        cell.setSelected(isSelected);
        return cell;
    }

    private static void addRows(TableLayout table, List<TextView> cells, int columns) {
        TableRow row = null;
        for (int i = 0; i < cells.size(); i++) {
            // A new row starts every `columns` cells, so the last row may be short; the first pass
            // always creates a row before any cell is added.
            if (i % columns == 0) {
                row = new TableRow(table.getContext());
                table.addView(row);
            }
            row.addView(cells.get(i));
        }
    }

    private void selectDate(Date date) {
        selected = date;
        // Dropping selectedView stops refresh from taking the old cell's tag back as the
        // selection.
        selectedView = null;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        selectedDate.year = calendar.get(Calendar.YEAR);
        selectedDate.month = calendar.get(Calendar.MONTH);
        selectedDate.day = calendar.get(Calendar.DAY_OF_MONTH);
        anchorView.setText(dateFormat.format(date));
    }

    private static long dayKey(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Packs the year, the 0-based month and the day as digits: 5 March 2024 gives 2024 * 10000
        // + 2 * 100 + 5 = 20240205. Month and day stay under 100, so two dates share a key only
        // when they fall on the same local day.
        return calendar.get(Calendar.YEAR) * 10000L + calendar.get(Calendar.MONTH) * 100L + calendar.get(Calendar.DAY_OF_MONTH);
    }

    private int dp(int value) {
        // The result is truncated: 8 at density 2.625 gives 21 pixels.
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
