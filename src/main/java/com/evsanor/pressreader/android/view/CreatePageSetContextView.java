/*
 * Keeps the page selection of an issue in step across a label, a page picker and the actions of
 * the menu rows below them. Every change passes through onPagesSelected, whether it comes from the
 * picker through the listener set in the constructor or from the starting selection.
 * onPagesSelected records the set, rewrites the label and copies the pages into each row's
 * MenuAction. updatePageSets instead pushes a selection into the picker and records it without
 * relabelling or touching the actions, so the constructor calls it first and then onPagesSelected.
 * appendEntry is a separate static helper that merges JSON objects into a map.
 */
package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.catalog.Issue;
import app.menu.ArticleMenuItem;
import app.ui.widgets.PageSetIdSet;
import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;
import menu.DocumentLoader;
import menu.MenuAction;
import menu.MenuAdapter;

/**
 * The context bar for saving pages of an issue as a page set: a label of the selection above the
 * page picker. pageSetId is the page the set starts from; updatePageSets selects a set of pages.
 */
public class CreatePageSetContextView extends LinearLayout {
    public final TextView selectionLabel;
    public final PagesView pageSelector;
    public int pageSetId;
    public Set<Integer> selectedPages = new HashSet<>();

    public CreatePageSetContextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        selectionLabel = new TextView(context);
        addView(selectionLabel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The label comes first and the picker second; the second constructor adds the menu list
        // below both.
        pageSelector = new PagesView(context, null);
        addView(pageSelector, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Whoever opened the context bar; it keeps the bar's menu. */
    public interface Listener {
    }

    public Listener listener;
    public Issue issue;
    public ArticleMenuItem pageSet;
    public Service service;
    public List<DocumentLoader> items;
    /** The adapter of the toolbar items whose enabled state follows the page selection; null when the view has none. */
    public app.toolbar.ToolbarItemsAdapter itemsAdapter;

    /**
     * The bar of a page menu: the menu rows under the page picker of issue. The selection starts
     * with the pages of pageSet, else with pageSetId alone; each change is handed to the rows'
     * actions, so that a tap acts on the selected pages. Without canSelectPages the picker and its
     * label are hidden.
     */
    public CreatePageSetContextView(Context context, List<DocumentLoader> items, Issue issue, int pageSetId,
            ArticleMenuItem pageSet, Listener listener, Service service, boolean canSelectPages) {
        this(context, (AttributeSet) null);
        this.items = items;
        this.issue = issue;
        this.pageSetId = pageSetId;
        this.pageSet = pageSet;
        this.listener = listener;
        this.service = service;
        ListView list = new ListView(context);
        list.setAdapter(new MenuAdapter(context, items));
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        selectionLabel.setVisibility(canSelectPages ? VISIBLE : GONE);
        pageSelector.setVisibility(canSelectPages ? VISIBLE : GONE);
        pageSelector.setListener(this::onPagesSelected);
        if (issue != null) {
            pageSelector.loadIssuePages(issue.getId());
        }
        // A non-empty pageSet is copied into a new set, so changes to this selection leave
        // pageSet.ids as it is.
        Set<Integer> pages = pageSet != null && !pageSet.ids.isEmpty() ? new HashSet<>(pageSet.ids) : new PageSetIdSet(this);
        updatePageSets(pages);
        onPagesSelected(pages);
    }

    /** Labels the selection and gives it to every row's action. */
    public void onPagesSelected(Set<Integer> pages) {
        updateSelection(pages);
        // One page and several pages use different strings, and only the plural one takes the
        // count, so 3 pages formats it with "3".
        if (pages.isEmpty()) {
            selectionLabel.setText(R.string.select_page);
        } else if (pages.size() == 1) {
            selectionLabel.setText(R.string.page_selected);
        } else {
            selectionLabel.setText(getContext().getString(R.string.pages_selected, String.valueOf(pages.size())));
        }
        if (items != null) {
            for (DocumentLoader item : items) {
                if (item.clickListener instanceof MenuAction) {
                    Set<Integer> ids = ((MenuAction) item.clickListener).ids;
                    // Each action's own set is emptied and refilled rather than replaced, so
                    // anything already holding that set sees the new pages. Rows with other click
                    // listeners are left alone.
                    ids.clear();
                    ids.addAll(pages);
                }
            }
        }
    }

    /** The pages now selected in the picker. */
    public void updateSelection(Set<Integer> pages) {
        // The set is kept as given, not copied.
        selectedPages = pages;
    }

    /** Selects pages in the picker, as if the user had picked them. */
    public void updatePageSets(Set<Integer> pages) {
        pageSelector.setSelectedPages(pages);
        updateSelection(pages);
    }

    /**
     * Folds one server entry into the accumulated map: each member of a JSON object is put under
     * its name, a later entry replacing an earlier one with the same name. Other JSON is skipped.
     */
    public static void appendEntry(CreatePageSetContextView view, java.util.HashMap map, com.google.gson.JsonElement entry) {
        if (entry != null && entry.isJsonObject()) {
            for (java.util.Map.Entry<String, com.google.gson.JsonElement> member : entry.getAsJsonObject().entrySet()) {
                // For example, {"a":1} followed by {"a":2,"b":3} leaves a = 2 and b = 3. Arrays,
                // primitives, JSON null and a null entry add nothing.
                map.put(member.getKey(), member.getValue());
            }
        }
    }
}
