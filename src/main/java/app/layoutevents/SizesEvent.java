/*
 * An article id paired with its counts array. The array is kept by reference, so later changes by
 * the sender show through.
 */
package app.layoutevents;

/** The vote counts of an article as the server reports them: vote, likes, dislikes. */
public class SizesEvent {
    public final String articleId;
    public final int[] counts;

    public SizesEvent(String articleId, int[] counts) {
        this.articleId = articleId;
        this.counts = counts;
    }
}
