/*
 * A single click handler whose kind value, fixed at construction, picks one of two actions. With
 * kind 0 it shows a translation disclaimer dialog for a FlowFragment. Any other kind steps a
 * CalendarView back for a given view type. The view and target fields change meaning with kind.
 */
package app.ui.listener;

import android.view.View;

import app.di3.AppComponent;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.flow.base.FlowFragment;
import com.evsanor.pressreader.android.view.CalendarView;

import kotlin.jvm.internal.Intrinsics;

public final class ClickListener implements View.OnClickListener {
    /**
     * 0 selects the disclaimer dialog; every other value selects calendar navigation.
     */
    public final int kind;
    public final View view;
    /**
     * With kind 0 this must be a FlowFragment; otherwise it must be a CalendarView.ViewType. A
     * wrong type fails with a ClassCastException on click.
     */
    public final Object target;

    public ClickListener(View view, Object obj, int kind) {
        this.kind = kind;
        this.view = view;
        this.target = obj;
    }

    @Override
    public final void onClick(View v) {
        int i = this.kind;
        Object obj = this.target;
        View view = this.view;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(view, "$this_apply");
                Intrinsics.checkNotNullParameter(obj, "this$0");
                FlowFragment flowFragment = (FlowFragment) obj;
                // The dialog has an empty title, and its message is the translation_disclaimer
                // string resolved through the fragment.
                AppComponent.getInstance().getFileManager().createDefaultAlertDialog(view.getContext(), "", flowFragment.getString(R.string.translation_disclaimer)).show();
                return;
            default:
                // In this branch the stored view must itself be the CalendarView.
                CalendarView calendarView = (CalendarView) view;
                CalendarView.ViewType viewType = (CalendarView.ViewType) obj;
                Intrinsics.checkNotNullParameter(calendarView, "this$0");
                Intrinsics.checkNotNullParameter(viewType, "$viewType");
                // Navigates with an offset of -1 for the given view type.
                calendarView.navigate(viewType, -1);
                return;
        }
    }
}
