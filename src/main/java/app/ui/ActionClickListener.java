/*
 * Routes one view click to one of six handlers, casting the stored target to the type that handler
 * expects. Each case calls public fields or methods on its target, such as a fragment, toolbar or
 * comment view, and then returns, so exactly one handler runs per click. The owner must build the
 * listener with a matching target and kind. A mismatched pair fails with a ClassCastException at
 * click time. Any kind other than 0 to 4 goes to the page-list handler.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.newspaperview.PageViewToolbar;
import com.evsanor.pressreader.android.reading.seltanix.comments.AddCommentView;
import com.evsanor.pressreader.android.reading.seltanix.comments.RawCommentsThreadView;
import app.di3.AppComponent;
import app.dialogs.ActionDialogClickListener;
import app.dialogs.DialogButtonListener;
import app.dispatch2.BaseActivity;
import events.ToolbarEvent;
import app.home2.PageListFragment;
import app.payment3.PremiumConfirmationFragment;
import app.library3.TaskConsumer;

// Shared click listener; kind selects which target handles the click.
public final class ActionClickListener implements View.OnClickListener {

    /**
     * Values 0 to 4 have their own case. Every other value, negative ones included, reaches the
     * default branch.
     */
    public final int kind;
    /**
     * Typed as Object so one class can serve unrelated targets; each case casts it back.
     */
    public final Object target;

    public ActionClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ((AccountDetailsFragment) target).accountHelper.takePhoto();
                return;
            case 1:
                {
                    PageViewToolbar toolbar = (PageViewToolbar) target;
                    // The Favorites action is posted together with the bookmark button, which is
                    // looked up in the toolbar's own view tree.
                    toolbar.postActionWithView(viewer.ViewerEvent.ViewerAction.Favorites, toolbar.findViewById(R.id.tools_bookmark));
                    return;
                }
            case 2:
                {
                    PremiumConfirmationFragment fragment = (PremiumConfirmationFragment) target;
                    // The activity is read before dismiss() and handed to proceed afterwards.
                    BaseActivity activityAsBase = fragment.getActivityAsBase();
                    fragment.dismiss();
                    // Proceeds, passing false, only when the view model is not yet confirmed and
                    // canContinue is true. A confirmed model just closes the dialog.
                    // SwitchClickListener kind 4 skips the confirmed check and passes true.
                    if (!fragment.getViewModel().confirmed && fragment.getViewModel().canContinue()) {
                        fragment.proceed(activityAsBase, false);
                    }
                    return;
                }
            case 3:
                {
                    AddCommentView commentView = (AddCommentView) target;
                    // The whole dialog is skipped unless checkAuthorization returns true.
                    if (commentView.checkAuthorization()) {
                        Context context = commentView.getContext();
                        // Callback with kind 6 on the comment view; the OK listener receives it
                        // together with the URL field.
                        TaskConsumer callback = new TaskConsumer(commentView, 6);
                        AlertDialog.Builder builder = new AlertDialog.Builder(context,
                                R.style.Theme_Pressreader_Info_Dialog_Alert);
                        String title = AppComponent.get().context.getResources().getString(R.string.add_video);
                        builder.setTitle(title);
                        builder.setView(R.layout.article_comments_add_video_url);
                        View dialogView = LayoutInflater.from(context)
                                .inflate(R.layout.article_comments_add_video_url, null, false);
                        builder.setView(dialogView);
                        EditText urlInput = (EditText) dialogView.findViewById(R.id.comments_video_url);
                        // OK hands the callback and the EditText to ActionDialogClickListener with
                        // kind 0. Cancel uses the shared DialogButtonListener instance.
                        builder.setPositiveButton(android.R.string.ok, new ActionDialogClickListener(callback, urlInput, 0));
                        builder.setNegativeButton(android.R.string.cancel, DialogButtonListener.INSTANCE);
                        builder.show();
                    }
                    return;
                }
            case 4:
                {
                    RawCommentsThreadView threadView = (RawCommentsThreadView) target;
                    // The pending action runs right away unless it was deferred for authorization
                    if (!threadView.requestAuthorization(threadView.pendingAction)) {
                        threadView.pendingAction.run();
                    }
                    return;
                }
            default:
                {
                    PageListFragment fragment = (PageListFragment) target;
                    // The category is reset before selectPage(2, true, false) switches the page
                    // list.
                    fragment.getViewModel().resetCategory();
                    fragment.selectPage(2, true, false);
                    return;
                }
        }
    }
}
