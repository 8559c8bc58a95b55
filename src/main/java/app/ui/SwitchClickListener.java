/*
 * Dispatches a click to one of eight handlers by kind, each casting target to its own type. The
 * handlers show a photo menu, fire a radio or share action, close a more-actions dialog, continue
 * a premium confirmation, pick an image for a comment, open the comments screen, or start a page
 * download and select a category. Every kind outside 0 to 6 reaches the download handler.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.ralraro.TextFlowFragment;
import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.flow.base.FlowFragment;
import com.evsanor.pressreader.android.newspaperview.PageViewToolbar;
import com.evsanor.pressreader.android.reading.seltanix.AddCommentLauncher;
import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.seltanix.comments.AddCommentView;
import com.evsanor.pressreader.android.reading.seltanix.comments.RawCommentsThreadView;
import app.dispatch2.BaseActivity;
import events.ToolbarEvent;
import app.home2.PageListFragment;
import logging.Logger;
import more.MoreActionsDialog;
import app.navigation.PageNavigator;
import app.payment3.PremiumConfirmationFragment;

// Shared click listener; kind selects which target handles the click.
public final class SwitchClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public SwitchClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ((AccountDetailsFragment) target).accountHelper.showPhotoMenu();
                return;
            case 1:
                {
                    // The target is cast to TextFlowFragment and used through the FlowFragment
                    // type.
                    FlowFragment fragment = (TextFlowFragment) target;
                    fragment.handleRadioAction(viewer.ViewerEvent.ViewerAction.Radio);
                    return;
                }
            case 2:
                {
                    PageViewToolbar toolbar = (PageViewToolbar) target;
                    toolbar.postActionWithView(viewer.ViewerEvent.ViewerAction.Share, toolbar.findViewById(R.id.tools_share));
                    return;
                }
            case 3:
                {
                    MoreActionsDialog dialog = (MoreActionsDialog) target;
                    MoreActionsDialog.Listener listener = dialog.listener;
                    // A dialog with no listener ignores the close click.
                    if (listener != null) {
                        listener.onCloseClick();
                    }
                    return;
                }
            case 4:
                {
                    PremiumConfirmationFragment fragment = (PremiumConfirmationFragment) target;
                    BaseActivity activityAsBase = fragment.getActivityAsBase();
                    fragment.dismiss();
                    // Unlike ActionClickListener kind 2, this checks only canContinue and passes
                    // true, so it also proceeds when the view model is already confirmed.
                    if (fragment.getViewModel().canContinue()) {
                        fragment.proceed(activityAsBase, true);
                    }
                    return;
                }
            case 5:
                {
                    AddCommentView commentView = (AddCommentView) target;
                    if (commentView.checkAuthorization()) {
                        // An implicit ACTION_PICK intent for any image type, with return-data set.
                        // The pick comes back to the activity's onActivityResult under request
                        // code 30001.
                        Intent intent = new Intent();
                        intent.setType("image/*");
                        intent.setAction("android.intent.action.PICK");
                        intent.putExtra("return-data", true);
                        try {
                            PageNavigator.findActivity(commentView.getContext()).startActivityForResult(intent, 30001);
                        } catch (ActivityNotFoundException | NullPointerException e) {
                            Logger.log(e);
                            Toast.makeText(commentView.getContext(), R.string.complete_action_faild, Toast.LENGTH_SHORT).show();
                        }
                    }
                    return;
                }
            case 6:
                {
                    ArticleDetailsView articleView =
                            ((AddCommentLauncher) ((RawCommentsThreadView) target).listener).articleView;
                    cg.CommentsNavigator.openComments(articleView.getContext(), articleView.service, articleView.article);
                    return;
                }
            default:
                {
                    PageListFragment fragment = (PageListFragment) target;
                    // The download is started before the category is read from the selected tab.
                    PageListFragment.startDownloadWithDefaults(fragment, 0, true, 4);
                    View selectedTabView = fragment.selectedTabView;
                    String tagText = null;
                    Object tag;
                    if (selectedTabView != null) {
                        tag = selectedTabView.getTag();
                    } else {
                        tag = null;
                    }
                    if (tag instanceof String) {
                        tagText = (String) tag;
                    }
                    // No selected tab, a null tag or a non-String tag all give the empty category.
                    // For example, a tab tagged "sports" selects "sports".
                    String category = tagText == null ? "" : tagText;
                    fragment.getViewModel().selectCategory(category);
                    return;
                }
        }
    }
}
