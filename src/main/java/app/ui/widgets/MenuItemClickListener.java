/*
 * Maps a tapped menu row to an article action: position 0 copies the article text, position 1
 * shares it, and any other position does nothing.
 */
package app.ui.widgets;

import android.view.View;
import android.widget.AdapterView;

import com.evsanor.pressreader.android.view.ArticleMenuItemClickListener;

public final class MenuItemClickListener implements AdapterView.OnItemClickListener {
    public final ArticleMenuItemClickListener listener;

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long rowId) {
        ArticleMenuItemClickListener localArticleMenuItemClickListener = this.listener;
        // Positions are fixed indexes, so this switch must stay in step with the order of the
        // menu's items.
        switch (position) {
            case 0:
                localArticleMenuItemClickListener.copyArticleText();
                break;
            case 1:
                localArticleMenuItemClickListener.shareArticle();
                break;
            default:
                break;
        }

    }

    public MenuItemClickListener(ArticleMenuItemClickListener listener) {
        super();
        this.listener = listener;
    }
}
