/*
 * Holds two ordered rule lists and groups articles by the first rule that accepts them. Each rule
 * used is rotated to the back, so others are preferred while they still accept.
 */
package app.layout;

import app.feed.list.FeedItemList;

import flow.ArticleGroupFlowItem;
import flow.FlowItem;

import homefeed.ArticleGroupItem;
import homefeed.ArticleItem;
import homefeed.Item;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class LayoutSet {

    public final LinkedList<FeedItemList> primaryRules = new LinkedList<>();
    public final LinkedList<FeedItemList> secondaryRules = new LinkedList<>();

    public final void addPrimary(FeedItemList... rule) {
        for (FeedItemList r : rule) {
            primaryRules.add(r);
        }
    }

    public final void addSecondary(FeedItemList... rule) {
        for (FeedItemList r : rule) {
            secondaryRules.add(r);
        }
    }

    /**
     * Returns false and pops nothing when no rule accepts; otherwise it pops up to getCount items
     * from the head. With rules A, B, C, where only B accepts with count 3, five items give one
     * group of three, two items remain, and the order becomes A, C, B. Every item must be an
     * ArticleItem; null items are consumed but dropped.
     */
    public final boolean fillLayout(final LinkedList<FeedItemList> rules,
                                    final LinkedList<Item> items, List<FlowItem> result) {
        boolean executed = false;
        FeedItemList rule;
        // Apply the first rule, in order, that accepts the items
        Iterator<FeedItemList> it = rules.iterator();
        while (it.hasNext()) {
            rule = it.next();
            if (rule.addItems(items)) {
                executed = true;
                int alignment = rule.getCursor();
                int itemsCount = rule.getCount();
                ArrayList<ArticleItem> articleList = new ArrayList<>();
                while (articleList.size() < itemsCount && !items.isEmpty()) {
                    ArticleItem item = (ArticleItem) items.pop();
                    if (item != null) {
                        articleList.add(item);
                    }
                }
                ArticleGroupItem item = new ArticleGroupItem(alignment, articleList);
                result.add(new ArticleGroupFlowItem(item));
                // Remove and add rule to the end of the order
                it.remove();
                // The list is changed behind the iterator here, so the break must follow at once;
                // another call to next would throw ConcurrentModificationException.
                rules.add(rule);
                break;
            }
        }
        return executed;
    }
}
