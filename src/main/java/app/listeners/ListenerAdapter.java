/*
 * One adapter implements several unrelated callback interfaces, and each callback casts the shared
 * target to the type it serves. The callbacks match library item events, pad the social sign-in
 * content for window insets, confirm device authorization, sync bookmark page selection and decide
 * on in-app updates from Play Core update info. An instance must be registered only through an
 * interface whose target type it holds, or the cast throws ClassCastException.
 */
package app.listeners;

import android.view.View;

import com.evsanor.pressreader.android.documents.DocumentReaderActivity;
import com.evsanor.pressreader.android.newspaperview.BaseRenderView;
import com.evsanor.pressreader.android.view.PagesView;

import java.util.Set;

import app.core.InAppUpdateHelper;

public final class ListenerAdapter implements androidx.core.view.OnApplyWindowInsetsListener, com.google.android.gms.tasks.OnSuccessListener, app.core.DialogBase.ActionCallback, BaseRenderView.SelectionListener, PagesView.Listener, io.reactivex.functions.Predicate {
    public final Object target;

    public ListenerAdapter(final Object target) {
        super();
        this.target = target;
    }

    @Override
    public final boolean test(final Object o) {
        final app.download2.MyLibraryItemView myLibraryItemView = (app.download2.MyLibraryItemView)this.target;
        final events.MyLibraryItemEvent event = (events.MyLibraryItemEvent)o;
        final int defaultValue = app.download2.MyLibraryItemView.DEFAULT_VALUE;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(myLibraryItemView, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(event, "e");
        final library.LibraryItem item = event.item;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "item");
        // An event matches this item view only when both the cid and the issue date are equal;
        // Intrinsics.areEqual treats two nulls as equal.
        return kotlin.jvm.internal.Intrinsics.areEqual(myLibraryItemView.newspaper.getCid(), item.getCid()) && kotlin.jvm.internal.Intrinsics.areEqual(myLibraryItemView.newspaper.getIssueDate(), item.getIssueDate());
    }

    @Override
    public final androidx.core.view.WindowInsetsCompat onApplyWindowInsets(final View view, final androidx.core.view.WindowInsetsCompat insets) {
        final databinding.AuthorizationSocialBinding binding = (databinding.AuthorizationSocialBinding)this.target;
        final AuthorizationFragment.Companion companion = AuthorizationFragment.Companion;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(binding, "$this_initViews");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "<anonymous parameter 0>");
        // Bottom padding comes from the type 8 insets and top padding from the type 1 insets; left
        // and right stay 0, and the insets are returned unchanged so children still get them.
        final int bottom = insets.getInsets(8).bottom;
        final int top = insets.getInsets(1).top;
        binding.content.setPadding(0, top, 0, bottom);
        return insets;
    }

    @Override
    public final void onAction() {
        ((app.auth.DeviceAuthorizer)this.target).confirm();
    }

    @Override
    public final void onSelectionChanged(final Set set) {
        final app.collections.ui.BookmarkCollectionsAdapter.PagesViewHolder callback = (app.collections.ui.BookmarkCollectionsAdapter.PagesViewHolder)this.target;
        // Cleared and then refilled, so the adapter's selection becomes exactly the new set before
        // the label and the filter listeners are updated.
        callback.adapter.selectedPages.clear();
        callback.adapter.selectedPages.addAll(set);
        callback.updateSelectionLabel(set);
        app.bus.EventBus.instance.post(new filters.FiltersChangedEvent());
    }

    @Override
    public final void onPagesChanged() {
        final DocumentReaderActivity activity = (DocumentReaderActivity)this.target;
        final int defaultInt = DocumentReaderActivity.defaultFlags;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
    }

    @Override
    public final void onSuccess(final Object o) {
        final InAppUpdateHelper updateHelper = (InAppUpdateHelper)this.target;
        final com.google.android.play.core.appupdate.AppUpdateInfo updateInfo = (com.google.android.play.core.appupdate.AppUpdateInfo)o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(updateHelper, "this$0");
        // ask again only when never asked before or the ask interval has passed
        final int shouldAsk;
        // A stored time of 0 means never asked; e.g. with a 7-day interval, an ask 3 days ago
        // gives false and nothing else happens.
        if (common.BuildInfo.isPlayStore() && (updateHelper.preferences.sharedPreferences.getLong("update_version_last_time_ask", 0L) == 0L || System.currentTimeMillis() - updateHelper.preferences.sharedPreferences.getLong("update_version_last_time_ask", 0L) > updateHelper.askInterval)) {
            shouldAsk = 1;
        }
        else {
            shouldAsk = 0;
        }
        if (shouldAsk != 0) {
            if (updateInfo.updateAvailability() == 2) {
                // The ask time is stored as soon as availability is 2, before a flow is chosen and
                // even when no update type turns out to be allowed.
                updateHelper.preferences.sharedPreferences.edit().putLong("update_version_last_time_ask", System.currentTimeMillis()).apply();
                // Priority above 3 prefers type 1 and falls back to type 0; otherwise type 1 needs
                // a known staleness of at least minStalenessDays, so e.g. 5 days against a minimum
                // of 7 falls back to type 0.
                if (updateInfo.updatePriority() > 3) {
                    if (updateInfo.isUpdateTypeAllowed(1)) {
                        updateHelper.startUpdate(updateInfo, 1);
                    }
                    else if (updateInfo.isUpdateTypeAllowed(0)) {
                        updateHelper.startUpdate(updateInfo, 0);
                    }
                }
                else {
                    final Integer staleness = updateInfo.clientVersionStalenessDays();
                    if (staleness != null && staleness >= updateHelper.minStalenessDays && updateInfo.isUpdateTypeAllowed(1)) {
                        updateHelper.startUpdate(updateInfo, 1);
                    }
                    else if (updateInfo.isUpdateTypeAllowed(0)) {
                        updateHelper.startUpdate(updateInfo, 0);
                    }
                }
            }
        }
    }
}
