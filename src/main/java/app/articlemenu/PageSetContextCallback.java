/*
 * Page-set context view listener that holds the popup menu it serves.
 */
package app.articlemenu;

import com.evsanor.pressreader.android.view.CreatePageSetContextView;

public final class PageSetContextCallback implements CreatePageSetContextView.Listener {

    public final ArticlePopupMenu menu;

    public PageSetContextCallback(ArticlePopupMenu menu) {
        this.menu = menu;
    }
}
