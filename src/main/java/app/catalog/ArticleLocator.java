/*
 * Holds an issue article and a UUID, and looks that UUID up, as a string, in the issue's layout to
 * find a nested article. The public layout bounds are carried alongside and play no part in the
 * lookup.
 */
package app.catalog;

import java.util.UUID;

public final class ArticleLocator {

    public final Article issue;
    public final UUID articleUid;

    public ArticleLocator(Article issue, UUID articleUid) {
        this.issue = issue;
        this.articleUid = articleUid;
    }

    public Bounds layout;

    public final Article findArticle() {
        Article article = null;
        // Each link in the chain is checked first, so a missing issue, layout or UUID gives null
        // instead of a NullPointerException.
        if (this.issue != null && this.issue.issueLayout != null && this.articleUid != null) {
            article = this.issue.issueLayout.findArticle(this.articleUid.toString());
        }
        return article;
    }
}
