/*
 * Empty class with only a no-argument constructor; it holds no state.
 */
package comments;

/**
 * The article voting service the graph provides to VoteController, which sends or queues each
 * vote itself.
 */
public final class VoteService {

    public VoteService() {
    }
}
