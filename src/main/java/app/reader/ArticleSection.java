package app.reader;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides articles of Issue with section ( aka section ) title.
 */
public final class ArticleSection
{
    public final String name;
    public final ArrayList articles;

    /**
     * The items are copied, so later changes to the caller's list do not affect this section. A
     * null list throws NullPointerException.
     */
    public ArticleSection(String name, List<ArticleInfo> items)
    {
        articles = new ArrayList();
        articles.addAll(items);
        this.name = name;
    }
}
