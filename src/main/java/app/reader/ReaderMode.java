/*
 * Reader content kinds: a whole issue, the home feed, or one article.
 */
package app.reader;

public enum ReaderMode
{
    ISSUE,
    HOME_FEED,
    SINGLE_ARTICLE;
}
