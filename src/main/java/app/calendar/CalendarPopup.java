/*
 * Shows a calendar in a popup and turns a tapped date into either a caller-supplied callback or a
 * request to open the catalog's issue for that date. The constructor builds and sizes the view,
 * and bind must then be called to subscribe the view to the view model's issue stream and to
 * install the date listener. Subscriptions live in one CompositeDisposable that dismiss clears, so
 * a popup shown again needs another bind call to receive updates.
 */
package app.calendar;

import app.ui.ResponseConsumer;
import app.catalog2.IssueListViewModel;
import app.di3.AppComponent;
import app.util.DeviceUtils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.view.CalendarView;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Pair;
import kotlin.Unit;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Date;

public final class CalendarPopup extends PopupWindow {
    /**
     * Zero offset passed as both x and y when the popup is placed on phones.
     */
    public static final int NONE = 0;

    public final CalendarView calendarView;

    public final RouterFragment router;

    /**
     * May be null; when it is, a chosen date is sent through router instead.
     */
    public final Function1<Date, Unit> onDateSelected;

    public final CompositeDisposable disposables;

    public CalendarPopup(Context context, RouterFragment routerFragment, Function1<? super Date, Unit> function1) {
        super(context);
        this.router = routerFragment;
        this.onDateSelected = (Function1<Date, Unit>) function1;
        this.disposables = new CompositeDisposable();
        CalendarView calendarView = new CalendarView(context, null);
        this.calendarView = calendarView;
        setContentView(calendarView);
        // On tablets the width is 400 density units converted to pixels, e.g. 800 px at density
        // 2.0; elsewhere -2 is passed to setWidth unchanged.
        setWidth(DeviceUtils.isTablet() ? (int) (400 * DeviceUtils.density) : -2);
        setHeight(-2);
        setFocusable(true);
        // Color 0 has every channel zero, so the background drawable is fully transparent.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public final void bind(final IssueListViewModel viewModel) {
        // ResponseConsumer receives each issues emission on the main thread; the subscription
        // lasts until dismiss clears the container.
        this.disposables.add(viewModel.issuesSubject.observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseConsumer(this, viewModel, 1)));
        this.calendarView.setListener(new CalendarView.Listener() {
            @Override // com.evsanor.pressreader.android.view.CalendarView.Listener
            public final void onDateSelected(Date date) {
                // The popup closes before the date is handed on, and lastUpdated is set on the
                // view model whichever path handles the date.
                CalendarPopup.this.dismiss();
                IssueListViewModel viewModel2 = viewModel;
                viewModel2.lastUpdated = date;
                CalendarPopup calendarPopup = CalendarPopup.this;
                Function1<Date, Unit> function1 = calendarPopup.onDateSelected;
                // The callback takes priority; the router path runs only when no callback was
                // given, and nothing happens if both are null.
                if (function1 != null) {
                    function1.invoke(date);
                    return;
                }
                RouterFragment routerFragment = calendarPopup.router;
                if (routerFragment != null) {
                    AppComponent.getInstance().getSettingsStore().openIssueOnDate(routerFragment, viewModel2.catalogId, date);
                }
            }

            @Override // com.evsanor.pressreader.android.view.CalendarView.Listener
            public final boolean isSelectable() {
                IssueListViewModel viewModel2 = viewModel;
                Service service2 = viewModel2.service;
                // Dates are selectable only when the view model has a service and the repository
                // call for that service and catalog pair returns true.
                return service2 != null && viewModel2.repository.loadAllIssuesIfNeeded(new Pair<>(service2, viewModel2.catalogId));
            }
        });
    }

    @Override // android.widget.PopupWindow
    public final void dismiss() {
        super.dismiss();
        // Disposes every subscription added by bind, so the view stops receiving issue updates
        // once hidden.
        this.disposables.clear();
    }

    @Override // android.widget.PopupWindow
    public final void showAsDropDown(View anchor) {
        Intrinsics.checkNotNullParameter(anchor, "anchor");
        // Phones place the popup with gravity 17 and no offset; tablets read the anchor's top-left
        // screen coordinates and pass them as the offset with gravity 8388659.
        if (!DeviceUtils.isTablet()) {
            showAtLocation(anchor, 17, NONE, NONE);
            return;
        }
        int[] iArr = new int[2];
        anchor.getLocationOnScreen(iArr);
        showAtLocation(anchor, 8388659, iArr[0], iArr[1]);
    }
}
