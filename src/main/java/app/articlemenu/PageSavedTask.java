/*
 * Refreshes the save item after the article's saved state has loaded. It copies collectionIds onto
 * the article, sets the check mark, and for a saved article writes a title with the earliest save
 * date and a subtitle with the collection names. From bookmarks it also adds a delete entry, and
 * the list adapter is then told to redraw.
 */
package app.articlemenu;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.widget.BaseAdapter;
import android.widget.ListView;

import app.catalog.Article;
import content.PageSet;
import app.ui.menu.ActionMenuItem;
import app.ui.menu.CheckableMenuItem;

import com.evsanor.magnoliabn2.android.R;

import io.reactivex.functions.Action;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class PageSavedTask implements Action {
    public final ArticlePopupMenu presenter;
    public final Article article;
    public final Resources resources;
    public final List items;

    public PageSavedTask(ArticlePopupMenu presenter, Article article, List items, Resources resources) {
        this.presenter = presenter;
        this.article = article;
        this.items = items;
        this.resources = resources;
    }

    @Override
    public void run() {
        ArticlePopupMenu presenter = this.presenter;
        Article article = this.article;
        List items = this.items;
        Resources resources = this.resources;
        article.setIds(presenter.collectionIds);
        CheckableMenuItem saveItem = presenter.saveItem;
        // Without a save item nothing is updated, not even the adapter.
        if (saveItem != null) {
            saveItem.setChecked(article.hasIds());
            if (article.hasIds()) {
                String collectionNames = PageSet.getNames(presenter.collectionIds);
                ActionMenuItem savedItem = presenter.saveItem;
                Context context = presenter.context;
                Object[] formatArgs = new Object[1];
                DateFormat dateFormat = presenter.dateFormat;
                ArrayList pageSets = presenter.collectionIds;
                // earliest date among the article's page sets
                Date date = new Date();
                // The search starts from the current time, so any earlier set date replaces it;
                // with sets dated 3 and 5 days ago, the title shows the date 5 days ago.
                for (PageSet pageSet : (ArrayList<PageSet>) pageSets) {
                    if (pageSet.getDate().before(date)) {
                        date = pageSet.getDate();
                    }
                }
                formatArgs[0] = dateFormat.format(date);
                savedItem.title = context.getString(R.string.page_set_saved, formatArgs);
                // The collections subtitle is written only when collections are enabled, and it is
                // empty when there are no names.
                if (presenter.featureFlags.collectionsConfig.collectionsEnabled) {
                    CheckableMenuItem item = presenter.saveItem;
                    String subtitle;
                    if (TextUtils.isEmpty(collectionNames)) {
                        subtitle = "";
                    } else {
                        subtitle = presenter.context.getString(R.string.collections) + ": " + collectionNames;
                    }
                    item.subtitle = subtitle;
                }
                if (presenter.source == ArticleSource2.Bookmarks) {
                    // The delete entry is inserted just before the last item; with 4 items it
                    // lands at index 3 and the previous last item stays at the end.
                    items.add(items.size() - 1,
                            new ActionMenuItem(0, R.drawable.ic_bookmark_delete, resources.getString(R.string.btn_delete), null,
                                    new BookmarkDeleteListener(presenter, article)));
                }
            }
            ((BaseAdapter) ((ListView) presenter.getContentView()).getAdapter()).notifyDataSetChanged();
        }
    }
}
