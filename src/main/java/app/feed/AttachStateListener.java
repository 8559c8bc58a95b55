/*
 * Removes the owning article holder's layout-change listener from its content view once the
 * holder's view leaves the window, so the listener stops firing for a detached card. Attaching
 * does nothing beyond the null check.
 */
package app.feed;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class AttachStateListener implements View.OnAttachStateChangeListener {
    public final ArticleTextViewHolder owner;

    public AttachStateListener(ArticleTextViewHolder articleTextViewHolder) {
        this.owner = articleTextViewHolder;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        ArticleTextViewHolder articleTextViewHolder = owner;
        articleTextViewHolder.contentView.removeOnLayoutChangeListener(articleTextViewHolder.layoutListener);
    }
}
