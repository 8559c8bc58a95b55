/*
 * A predicate deciding whether an article matches.
 */
package app.radio2;

import app.reader.ArticleInfo;

public interface ArticleFilter {
    boolean matches(ArticleInfo article);
}
