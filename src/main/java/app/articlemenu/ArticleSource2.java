/*
 * Screens an article menu may be hosted from; TextView marks the reader.
 */
package app.articlemenu;

public enum ArticleSource2 {

    SmartFlow,
    Search,
    TopNews,
    Bookmarks,
    Similar,
    None, Category, TextView
}
