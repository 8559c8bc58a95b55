/*
 * One-argument callback that stores a numeric duration on a MediaPlaybackController and
 * republishes the current item's metadata with it. The controller passes it to UrlLoadCallback
 * when a URL player's duration has to be fetched.
 */
package app.media;

import app.reader.ArticleInfo;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class PositionUpdater extends Lambda implements Function1 {
    public final MediaPlaybackController controller;

    public PositionUpdater(MediaPlaybackController mediaPlaybackController) {
        super(1);
        this.controller = mediaPlaybackController;
    }

    @Override
    public final Object invoke(Object o) {
        // The argument must be a Number; anything else throws ClassCastException before the field
        // changes.
        long longValue = ((Number) o).longValue();
        this.controller.duration = longValue;
        ArticleInfo articleInfo = this.controller.currentItem;
        // With no current item only the field is updated, and metadata waits for a later update.
        if (articleInfo == null) {
            return Unit.INSTANCE;
        }
        this.controller.updateMetadata(articleInfo);
        return Unit.INSTANCE;
    }
}
