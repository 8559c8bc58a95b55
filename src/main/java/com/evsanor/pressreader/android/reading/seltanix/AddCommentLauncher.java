/*
 * Opens the add-comment sheet for an article's comments view. It builds an AddCommentViewFlow,
 * registers it as the fragment's comments sheet, and wires its switcher, form, back button, title
 * and post button into fields of the comments view, so that view's handler and click listeners
 * drive the form. For an edit or a reply it preloads the form. It then slides the sheet up from a
 * screen height below and tells the article listener the dialog is shown.
 */
package com.evsanor.pressreader.android.reading.seltanix;

import android.animation.ObjectAnimator;
import android.graphics.Point;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.reading.seltanix.comments.AddCommentView;
import com.evsanor.pressreader.android.reading.seltanix.comments.AddCommentViewFlow;
import com.evsanor.pressreader.android.reading.seltanix.comments.RawCommentsThreadView;

import commentmodel.Comment;

import app.util.DeviceUtils;

import app.ui.ActionClickListener;
import clicks.PostClickListener;

public final class AddCommentLauncher extends NativeCommentsListener {

    public final ArticleDetailsView articleView;

    public AddCommentLauncher(ArticleDetailsView articleView) {
        super(new CommentsHost(articleView));
        this.articleView = articleView;
    }

    @Override
    public void showAddCommentDialog(final Comment parentOrEdited, int messageWhat) {
        ArticleDetailsView.Listener listener = articleView.listener;

        final RawCommentsThreadView commentsView = articleView.commentsView;
        AddCommentViewFlow addCommentDialog = new AddCommentViewFlow(commentsView.getContext(), commentsView);
        fragment.commentsSheet = addCommentDialog;

        commentsView.viewSwitcher = (ViewFlipper) addCommentDialog.findViewById(R.id.comments__view_switcher);
        commentsView.addCommentView = (AddCommentView) addCommentDialog.findViewById(R.id.add_comment_view);
        // The form posts its text-state messages to this handler, so it is set before the user can
        // type.
        commentsView.addCommentView.handler = commentsView.handler;
        commentsView.addCommentView.setCommentsThread(commentsView.commentsInfo);

        View dialogBack = addCommentDialog.findViewById(R.id.dialog_back);
        dialogBack.setOnClickListener(new ActionClickListener(commentsView, 4));
        commentsView.postButton = (TextView) addCommentDialog.findViewById(R.id.add_comment);
        commentsView.postButton.setText(commentsView.getResources().getString(R.string.comment_post).toUpperCase());
        // Post starts disabled; the form's text watcher messages the handler whenever the text
        // becomes empty or non-empty.
        commentsView.postButton.setEnabled(false);
        commentsView.titleView = ((TextView) addCommentDialog.findViewById(R.id.toolbar_title));
        commentsView.titleView.setText(commentsView.getResources().getString(R.string.new_comment));
        commentsView.postButton.setOnClickListener(new PostClickListener(commentsView, 4));

        // A null comment, or any other messageWhat, leaves a blank new comment: 100004 fills the
        // form for editing, 100003 sets it up as a reply.
        if(parentOrEdited != null) {
            if(messageWhat == 100004) {
                commentsView.addCommentView.populateEdit(parentOrEdited);
            } else if(messageWhat == 100003) {
                commentsView.addCommentView.startReply(parentOrEdited);
            }
        }

        Point point = DeviceUtils.getScreenSize(commentsView.getContext());
        // The offset is set before start() so the sheet is off-screen before the first frame; the
        // animator then moves it from point.y to 0 over 350 ms, speeding up as it goes.
        addCommentDialog.setTranslationY(point.y);

        ObjectAnimator slide = ObjectAnimator.ofFloat(addCommentDialog, "translationY", point.y, 0);
        slide.setDuration(350).setInterpolator(new AccelerateInterpolator());
        slide.start();

        listener.onCommentDialogShown();
    }
}
