/*
 * Deletes one attachment from a comment being composed when its remove control is clicked.
 */
package app.comments;

import android.view.View;

import com.evsanor.pressreader.android.reading.seltanix.comments.AddCommentView;

import wk.AttachmentRef;

public final class RemoveCommentClickListener implements View.OnClickListener {
    public final AddCommentView view;
    public final View commentView;
    public final AttachmentRef comment;

    public RemoveCommentClickListener(AddCommentView view, View commentView, AttachmentRef comment) {
        this.view = view;
        this.commentView = commentView;
        this.comment = comment;
    }

    @Override
    public final void onClick(View v) {
        // Both the row view and the attachment entry are removed, keeping the visible list and the
        // attachments collection in step; removing only one would leave them out of sync.
        view.attachmentList.removeView(commentView);
        view.attachments.remove(comment);
    }
}
