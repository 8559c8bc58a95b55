package app.webviewer;

import androidx.lifecycle.x0_2;

import app.catalog.Article;

/**
 * Holds the article for the web viewer session; the field starts null until a caller assigns it.
 */
public final class SessionViewModel extends x0_2 {
    public Article state;
}
