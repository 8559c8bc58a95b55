package app.listeners;

import android.view.View;

import com.evsanor.pressreader.android.documents.DocumentReaderActivity;
import com.evsanor.pressreader.android.newspaperview.BaseRenderView;
import com.evsanor.pressreader.android.view.PagesView;

import java.util.Set;

import common.UpdateHelper;

/**
 * Shared by several callback types; each method casts target to its own class, so target must fit
 * the interface being called.
 */
public final class ListenerAdapter implements u0.t, t9.b_2, app.core.DialogBase.ActionCallback, BaseRenderView.SelectionListener, PagesView.Listener, bp.i_2 {
    public final Object target;

    public ListenerAdapter(final Object target) {
        super();
        this.target = target;
    }

    @Override
    public final boolean g(final Object o) {
        final app.download2.MyLibraryItemView myLibraryItemView = (app.download2.MyLibraryItemView)this.target;
        final events.MyLibraryItemEvent event = (events.MyLibraryItemEvent)o;
        final int defaultValue = app.download2.MyLibraryItemView.DEFAULT_VALUE;
        lq.i_2.f(myLibraryItemView, "this$0");
        lq.i_2.f(event, "e");
        final model.MyLibraryItem item = event.item;
        lq.i_2.f(item, "item");
        // Items match only when both cid and issue date are equal.
        return lq.i_2.a(myLibraryItemView.item.getCid(), item.getCid()) && lq.i_2.a(myLibraryItemView.item.getIssueDate(), item.getIssueDate());
    }

    @Override
    public final u0.o0 f(final View view, final u0.o0 insets) {
        final databinding.AuthorizationFragmentBinding binding = (databinding.AuthorizationFragmentBinding)this.target;
        final AuthorizationFragment.Companion companion = AuthorizationFragment.Companion;
        lq.i_2.f(binding, "$this_initViews");
        lq.i_2.f(view, "<anonymous parameter 0>");
        // Pads the content with the top inset of type 1 and the bottom inset of type 8. Left and
        // right stay 0, and the insets are passed on unchanged.
        final int bottom = insets.d(8).d;
        final int top = insets.d(1).b;
        binding.contentContainer.setPadding(0, top, 0, bottom);
        return insets;
    }

    @Override
    public final void onAction() {
        ((app.auth.DeviceAuthorizer)this.target).confirm();
    }

    @Override
    public final void onSelectionChanged(final Set set) {
        final adapters.CategoriesAdapter.SelectionCallback callback = (adapters.CategoriesAdapter.SelectionCallback)this.target;
        // Replaces the selection as a whole before notifying and posting the filters event.
        callback.this$0.selected.clear();
        callback.this$0.selected.addAll(set);
        callback.notifySelection(set);
        app.bus.EventBus.instance.post(new filters.FiltersChangedEvent());
    }

    @Override
    public final void onPagesChanged() {
        final DocumentReaderActivity activity = (DocumentReaderActivity)this.target;
        final int defaultInt = DocumentReaderActivity.DEFAULT_INT;
        lq.i_2.f(activity, "this$0");
    }

    @Override
    public final void onSuccess(final Object o) {
        final UpdateHelper updateHelper = (UpdateHelper)this.target;
        final k9.a_2 updateInfo = (k9.a_2)o;
        lq.i_2.f(updateHelper, "this$0");
        // ask again only when never asked before or the ask interval has passed
        final int shouldAsk;
        // Asks only on Play Store builds. A stored 0 means never asked; otherwise more than
        // askInterval ms must have passed.
        if (common.BuildInfo.isPlayStore() && (updateHelper.preferences.sharedPreferences.getLong("update_version_last_time_ask", 0L) == 0L || System.currentTimeMillis() - updateHelper.preferences.sharedPreferences.getLong("update_version_last_time_ask", 0L) > updateHelper.askInterval)) {
            shouldAsk = 1;
        }
        else {
            shouldAsk = 0;
        }
        if (shouldAsk != 0) {
            // Only for an update state of 2. The ask time is saved before choosing a flow, so a
            // failed start still waits a full interval.
            if (updateInfo.a == 2) {
                updateHelper.preferences.sharedPreferences.edit().putLong("update_version_last_time_ask", System.currentTimeMillis()).apply();
                // Above 3, type 1 is tried before type 0 with no staleness check.
                if (updateInfo.d > 3) {
                    if (updateInfo.a(1)) {
                        updateHelper.startUpdate(updateInfo, 1);
                    }
                    else if (updateInfo.a(0)) {
                        updateHelper.startUpdate(updateInfo, 0);
                    }
                }
                else {
                    final Integer staleness = updateInfo.c;
                    // Otherwise type 1 needs a known staleness of at least minStalenessDays; if
                    // not, type 0 is used if allowed.
                    if (staleness != null && staleness >= updateHelper.minStalenessDays && updateInfo.a(1)) {
                        updateHelper.startUpdate(updateInfo, 1);
                    }
                    else if (updateInfo.a(0)) {
                        updateHelper.startUpdate(updateInfo, 0);
                    }
                }
            }
        }
    }
}
