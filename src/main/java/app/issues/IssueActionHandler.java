/*
 * Gathers several unrelated UI callbacks into one class: the constructor stores two captured
 * objects and a type, and each interface method casts first and second to whatever that callback
 * needs. The two-argument accept forwards a loader's idsResource to a completion function. The
 * one-argument accept shares an article with its headline for type 0 and otherwise binds a view on
 * a service screen. onItemClick switches a publications toolbar to list mode for type 1 and
 * otherwise picks an article from a popup menu, while onSelectionChanged updates a page-set
 * context view. A mismatched type and captured pair fails with ClassCastException when the
 * callback fires.
 */
package app.issues;

import android.app.Activity;
import android.view.View;

import app.catalog.Article;
import app.core.AccessRules;
import app.core.ServiceLocator;
import app.articlemenu.ArticlePopupMenu;
import filterbuttons.FilterViewMode;
import androidx.appcompat.widget.ListPopupWindow;
import app.share.ShareHelper;
import app.toolbar.PageAction;
import app.toolbar.ToolbarItem;
import app.toolbar.ToolbarItemsAdapter;
import app.views.ServiceScreen;

import io.reactivex.functions.Consumer;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.view.PublicationsListToolbar;
import com.evsanor.pressreader.android.view.CreatePageSetContextView;
import com.evsanor.pressreader.android.view.PagesView;

import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

// Shared callback; the type picks the behaviour and the meaning of the two captured values.
public final class IssueActionHandler implements io.reactivex.functions.BiConsumer, ToolbarItem.ClickListener, PagesView.SelectionListener, Consumer {
    /**
     * Selects the branch in accept(Object) and onItemClick; accept(Object, Object) and
     * onSelectionChanged ignore it.
     */
    public final int type;
    public final Object first;
    public final Object second;

    /**
     * Argument order is first, second, type, unlike the field order.
     */
    public IssueActionHandler(Object first, Object second, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public void accept(Object obj, Object obj2) {
        // Here first must be the completion function and second the loader; the list and error
        // arguments are ignored and the loader's idsResource is passed on.
        Function1 completion = (Function1) this.first;
        IssueIdsLoader loader = (IssueIdsLoader) this.second;
        List list = (List) obj;
        Throwable th = (Throwable) obj2;
        Intrinsics.checkNotNullParameter(completion, "$completion");
        Intrinsics.checkNotNullParameter(loader, "this$0");
        // idsResource is read when the callback fires, so it carries whatever the loader holds at
        // that moment, not the list passed in.
        completion.invoke(loader.idsResource);
    }

    @Override
    public void accept(Object obj) {
        switch (this.type) {
            case 0:
                Article article = (Article) this.first;
                Activity activity = (Activity) this.second;
                String text = (String) obj;
                // A null headline leaves an empty title, so the shared body then starts with two
                // newlines before the text.
                String title = "";
                if (article.getHeadline() != null) {
                    title = article.getHeadline();
                }
                // Sharing comes before tracking; if share throws, trackShare is not reached.
                ShareHelper.share(activity, article, article.source, title + "\n\n" + text);
                ShareHelper.trackShare(article, article.source);
                return;
            default:
                // Every type other than 0 lands here, so type 1 and any higher value take the
                // service-screen path.
                ServiceScreen screen = (ServiceScreen) this.first;
                View view = (View) this.second;
                Service service = (Service) obj;
                Intrinsics.checkNotNullParameter(screen, "this$0");
                Intrinsics.checkNotNullParameter(view, "$view");
                screen.bindView(view);
                return;
        }
    }

    @Override
    public void onSelectionChanged(Set set) {
        CreatePageSetContextView createPageSetContextView = (CreatePageSetContextView) this.first;
        List list = (List) this.second;
        // The selection is applied to the view before the label and buttons are updated from the
        // same set.
        createPageSetContextView.updateSelection(set);
        if (set.isEmpty()) {
            createPageSetContextView.selectionLabel.setText(R.string.select_page);
        } else if (set.size() == 1) {
            createPageSetContextView.selectionLabel.setText(R.string.page_selected);
        } else {
            // For two or more pages the count fills the format argument; a set of 3 passes "3" to
            // pages_selected.
            createPageSetContextView.selectionLabel.setText(ServiceLocator.getInstance().context.getString(R.string.pages_selected, String.valueOf(set.size())));
        }
        ToolbarItemsAdapter itemsAdapter = createPageSetContextView.itemsAdapter;
        boolean isEmpty = set.isEmpty();
        for (ToolbarItem item : itemsAdapter.items) {
            // An item is enabled only when something is selected and it is either unrestricted or
            // restricted use is allowed; with 2 pages selected and canUseRestricted false, a
            // restricted item stays disabled.
            item.enabled = !isEmpty && (!item.restricted || AccessRules.canUseRestricted());
        }
        // Without this the adapter would not redraw the changed enabled flags.
        itemsAdapter.notifyDataSetChanged();
        // second holds toolbar items whose page actions are each given this same set object; items
        // without an action are skipped.
        for (ToolbarItem item : (List<ToolbarItem>) list) {
            PageAction action = item.action;
            if (action != null) {
                action.selectedPages = set;
            }
        }
    }

    @Override
    public void onItemClick(int i) {
        switch (this.type) {
            case 1:
                PublicationsListToolbar publicationsListToolbar = (PublicationsListToolbar) this.first;
                NewspaperFilter newspaperFilter = (NewspaperFilter) this.second;
                Intrinsics.checkNotNullParameter(publicationsListToolbar, "this$0");
                Intrinsics.checkNotNullParameter(newspaperFilter, "$filter");
                // An open popup is dismissed before the display mode changes.
                ListPopupWindow popup = publicationsListToolbar.contentLoader;
                if (popup != null) {
                    popup.dismiss();
                }
                // The mode is set before the menu items are rebuilt and before the listener is
                // told about it.
                FilterViewMode viewMode = FilterViewMode.List; publicationsListToolbar.setDisplayMode(viewMode);
                publicationsListToolbar.buildMenuItems(newspaperFilter);
                PublicationsListToolbar.Listener detailsListener = publicationsListToolbar.getDetailsListener();
                if (detailsListener != null) {
                    detailsListener.onDisplayModeChanged(viewMode);
                }
                return;
            default:
                ArticlePopupMenu dialog = (ArticlePopupMenu) this.first;
                Article article = (Article) this.second;
                // The menu closes before the listener receives the article.
                dialog.dismiss();
                dialog.contextListener.onArticleSelected(article);
                return;
        }
    }
}
