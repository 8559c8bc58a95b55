/*
 * Comment upload listener that keeps the AddCommentView it serves and a public mutable index; it
 * declares no methods of its own.
 */
package app.comments;

import com.evsanor.pressreader.android.reading.seltanix.comments.AddCommentView;

import upload.MultipartUploader;

public final class AddCommentCallback implements MultipartUploader.AddCommentListener {
    public int index;
    public final AddCommentView view;

    public AddCommentCallback(AddCommentView view) {
        this.view = view;
    }
}
