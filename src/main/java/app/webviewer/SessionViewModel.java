/*
 * View model that holds a single mutable Article, which starts out null.
 */
package app.webviewer;

import androidx.lifecycle.ViewModel;

import app.catalog.Article;

public final class SessionViewModel extends ViewModel {
    public Article article;
}
