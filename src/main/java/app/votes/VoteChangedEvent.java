/*
 * An immutable event that holds an article id and its counts array. The constructor stores the
 * given array itself, so later changes to that array show through the event.
 */
package app.votes;

/**
 * Posted after a vote on an article: its base long article id and the counts read back from it
 * (vote, likes, dislikes).
 */
public final class VoteChangedEvent {
    public final String articleId;
    public final int[] counts;

    public VoteChangedEvent(String articleId, int[] counts) {
        this.articleId = articleId;
        this.counts = counts;
    }
}
