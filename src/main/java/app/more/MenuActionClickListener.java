/*
 * Click handler with two behaviours chosen by kind. Kind 0 opens the library screen's overflow
 * popup with Edit and Cleanup entries. Any other kind opens the link of a styled block inside an
 * article details view. The view and data fields change meaning with kind, so whoever constructs
 * it must pair them to match.
 */
package app.more;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;

import app.catalog.StyledBlock;
import app.catalog.StyledBlock;
import app.callbacks.PageBitmapTask;
import menu.DocumentLoader;
import menu.MenuAdapter;
import app.popups.PopupListWindow;
import app.util.DeviceUtils;

import java.util.ArrayList;
import java.util.Objects;

import app.di3.AppComponent;

import kotlin.jvm.internal.Intrinsics;

public final class MenuActionClickListener implements View.OnClickListener {
    public final int kind;
    public final View view;
    public final Object data;

    public MenuActionClickListener(View view, Object data, int kind) {
        this.kind = kind;
        this.view = view;
        this.data = data;
    }

    public final void onClick(View it) {
        switch (kind) {
            case 0:
            {
            View anchor = this.view;
            MyLibraryFragment2 host = (MyLibraryFragment2) this.data;
            var companion = MyLibraryFragment2.Companion;
            Intrinsics.checkNotNullParameter(host, "this$0");
            PopupListWindow popup = PopupListWindow.create(anchor.getContext());
            ArrayList items = new ArrayList<>();
            DocumentLoader editItem = new DocumentLoader(0, R.drawable.i_edit_dark,
                    anchor.getContext().getString(R.string.edit), null,
                    new PageBitmapTask(popup, host));
            editItem.layoutRes = R.layout.menu_list_item_light;
            items.add(editItem);
            DocumentLoader cleanupItem = new DocumentLoader(R.drawable.am_removeissues,
                    anchor.getContext().getString(R.string.pref_cleanup), null, false,
                    new CleanupDialogListener(popup, host));
            // A keep count of -1 shows the cleanup_never subtitle; any other value, say 5, is
            // passed into the keep_back_issues format string.
            int keepIssues = AppComponent.getInstance().getUser().getKeepIssuesCount();
            cleanupItem.subtitle = keepIssues == -1 ? anchor.getContext().getString(R.string.cleanup_never)
                    : anchor.getContext().getString(R.string.keep_back_issues, Integer.valueOf(keepIssues));
            cleanupItem.layoutRes = R.layout.menu_list_item_light;
            items.add(cleanupItem);
            popup.setAdapter(new MenuAdapter(anchor.getContext(), items));
            // The popup anchors on the menu child of the clicked view rather than on the view
            // itself.
            popup.anchorView = anchor.findViewById(R.id.menu);
            // Converts 16 dp to pixels; for example, density 2.0 gives a 32 px vertical offset.
            popup.setVerticalOffset(
                    (int)(DeviceUtils.density * (float)16));
            popup.show();
                break;
            }
            default:
            {
                ArticleDetailsView detailsView = (ArticleDetailsView) this.view;
                StyledBlock item = (StyledBlock) this.data;
                ColorDrawable placeholderTint = ArticleDetailsView.IMAGE_TINT;
                // Throws NullPointerException when no details view was supplied, before openLink
                // is reached.
                Objects.requireNonNull(detailsView);
                detailsView.openLink(item.source);
                break;
            }
        }
    }
}
