/*
 * View binding that keeps two CommentsThreadView references supplied by the caller. getRoot
 * returns rootView, and replyView is stored only as a second typed handle.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

import com.evsanor.pressreader.android.reading.seltanix.comments.CommentsThreadView;

public final class CommentsThreadBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final CommentsThreadView rootView;

    @NonNull
    public final CommentsThreadView replyView;

    public CommentsThreadBinding( @NonNull CommentsThreadView rootView,  @NonNull CommentsThreadView replyView) {
        this.rootView = rootView;
        this.replyView = replyView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
