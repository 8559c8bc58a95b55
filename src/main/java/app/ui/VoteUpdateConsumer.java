/*
 * Wraps the received int array and the stored article id in a VoteChangedEvent and posts it on the
 * shared EventBus instance. The array is passed as received and its length is not checked here.
 * kind does not change the path.
 */
package app.ui;

import app.bus.EventBus;
import app.votes.VoteChangedEvent;
import io.reactivex.functions.Consumer;

/**
 * Takes the counts a vote request read back (vote, likes, dislikes) and posts them as a
 * VoteChangedEvent for the voted article, so open views redraw their vote state.
 */
public final class VoteUpdateConsumer implements Consumer<int[]> {
    public final String articleId;
    public final int kind;

    public VoteUpdateConsumer(String articleId, int kind) {
        this.articleId = articleId;
        this.kind = kind;
    }

    @Override
    public final void accept(int[] counts) {
        EventBus.instance.post(new VoteChangedEvent(this.articleId, counts));
    }
}
