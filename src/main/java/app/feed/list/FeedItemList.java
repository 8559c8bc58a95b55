/*
 * Contract for a feed list: a cursor, a count, and adding items.
 */
package app.feed.list;

import java.util.List;

import homefeed.Item;

public interface FeedItemList {

   int getCursor();

   boolean addItems(List<? extends Item> items);

   int getCount();
}
