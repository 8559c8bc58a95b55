/*
 * Holds plain immutable values only, with no logic.
 */
package social;

/**
 * An article vote as it is sent: the article's counts before the vote and the user's vote, from
 * which the vote response is mapped to {likes, dislikes, userVote}.
 */
public final class VotingService {

    /**
     * Pairs the pre-vote counts with the user's vote.
     */
    public static final class VoteInfo {
        public final ArticleVotes article;
        public final int userVote;

        public VoteInfo(ArticleVotes article, int userVote) {
            this.article = article;
            this.userVote = userVote;
        }
    }

    public static final class ArticleVotes {
        public final int likeCount;
        /**
         * Maps to dislikes in the mapped response.
         */
        public final int hateCount;

        public ArticleVotes(int likeCount, int hateCount) {
            this.likeCount = likeCount;
            this.hateCount = hateCount;
        }
    }
}
