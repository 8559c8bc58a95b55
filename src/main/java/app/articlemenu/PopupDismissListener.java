/*
 * When the popup is dismissed, the presenter's context listener is notified and its disposables
 * are cleared, which cancels pending loads such as CommentLoadTask's.
 */
package app.articlemenu;

import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final ArticlePopupMenu owner;

    public PopupDismissListener(ArticlePopupMenu owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        if (owner.contextListener != null) {
            owner.contextListener.onMenuDismissed();
        }
        if (owner.disposables != null) {
            // clear is used instead of dispose, so the presenter can still add new subscriptions
            // afterwards.
            owner.disposables.clear();
        }
    }
}
