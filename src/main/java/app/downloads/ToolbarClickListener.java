/*
 * One click listener class serves two unrelated actions, chosen by the kind field, and casts
 * receiver and argument to match that kind. Kind 0 opens a yes/no alert dialog asking whether to
 * delete the selected My Library items, and hands the model to the positive button's listener. Any
 * other kind treats the receiver as a FeedActionListener and bookmarks the argument article
 * directly.
 */
package app.downloads;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.catalog.Article;
import app.dispatch2.DialogClickListener;
import app.dispatch2.DialogCloseListener;
import app.feed.TapAction;
import app.feed4.FeedActionListener;
import app.library4.MyLibraryViewModel;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.oem.publications.view.ToolbarActionsView;

import kotlin.jvm.internal.Intrinsics;

public final class ToolbarClickListener implements View.OnClickListener {
    /**
     * A value of 0 selects the delete-confirmation dialog and any other value selects bookmarking.
     * The receiver and argument types must match the kind, or the casts in onClick fail.
     */
    public final int kind;
    public final Object receiver;
    public final Object argument;

    public ToolbarClickListener(Object receiver, Object argument, int kind) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        if (i == 0) {
            ToolbarActionsView toolbarView = (ToolbarActionsView) this.receiver;
            MyLibraryViewModel model = (MyLibraryViewModel) this.argument;
            int i2 = ToolbarActionsView.NO_OFFSET;
            Intrinsics.checkNotNullParameter(toolbarView, "this$0");
            Intrinsics.checkNotNullParameter(model, "$model");
            AlertDialog.Builder builder = new AlertDialog.Builder(toolbarView.getContext(), R.style.Theme_Pressreader_Info_Dialog_Alert);
            builder.setTitle(R.string.confirmation);
            builder.setMessage(R.string.dlg_confirm_delete_my_library_selected_items);
            // The deletion runs in DialogClickListener with kind 3, and only when Yes is pressed;
            // No just dismisses the dialog.
            builder.setPositiveButton(R.string.btn_yes, new DialogClickListener(model, 3));
            builder.setNegativeButton(R.string.btn_no, DialogCloseListener.DISMISS_LISTENER);
            builder.show();
        } else {
            FeedActionListener listener = (FeedActionListener) this.receiver;
            Article article = (Article) this.argument;
            TapAction tapAction = TapAction.INSTANCE;
            Intrinsics.checkNotNullParameter(listener, "$listener");
            Intrinsics.checkNotNullParameter(article, "$article");
            listener.onArticleBookmark(article);
        }
    }
}
