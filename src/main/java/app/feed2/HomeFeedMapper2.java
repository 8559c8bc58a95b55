/*
 * Turns one JSON array page of home feed entries into display Items, adding section header and
 * title items where the section changes. Section boundaries are kept in the shared
 * HomeFeedProvider fields firstSection, topSection and bottomSection, so each new page continues
 * from the previous one in either direction. Order 1 builds the page downward from bottomSection.
 * Other orders reverse the array and insert each result at index 0, so the items keep their array
 * order while section state is tracked upward from topSection.
 */
package app.feed2;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.reading.seltanix.model.HomeFeedSection;

import java.util.ArrayList;

import app.core.NetworkUtils;
import homefeed.AdBlockItem;
import homefeed.ArticleItem;
import homefeed.HomeFeedSectionItem;
import homefeed.HomeFeedSectionTitleItem;
import homefeed.Item;
import homefeed.OnboardingItem;
import parsing.FeedItemParser;

public final class HomeFeedMapper2 implements io.reactivex.functions.Function {

   public final HomeFeedProvider state;
   public final int order;
   public final FeedItemParser parser;

   public HomeFeedMapper2(HomeFeedProvider state, int order, FeedItemParser parser) {
      this.state = state;
      this.order = order;
      this.parser = parser;
   }

   // Order 1 appends the page below the feed; any other order prepends it above.
   @Override
   public final Object apply(Object o) {
      HomeFeedProvider state = this.state;
      int order = this.order;
      FeedItemParser parser = this.parser;
      JsonArray array = (JsonArray) o;
      ArrayList<JsonElement> elements = new ArrayList<>(array.size());
      for (JsonElement element : array) {
         if (order == 1) {
            elements.add(element);
            continue;
         }
         elements.add(0, element);
      }
      ArrayList items = new ArrayList<>(array.size());
      for (JsonElement element : elements) {
         try {
            JsonObject json = element.getAsJsonObject();
            JsonElement sectionJson = json.get("section");
            Item item = parser.parseItem(json, false);
            // Ad entries are dropped while the device is offline.
            if (item instanceof AdBlockItem && !NetworkUtils.isOnline()) {
               continue;
            }
            HomeFeedSection section = null;
            if (sectionJson != null && !sectionJson.isJsonNull()) {
               HomeFeedSection itemSection = new HomeFeedSection(sectionJson.getAsJsonObject());
               if (item instanceof ArticleItem) {
                  ((ArticleItem) item).article.setFeedSection(itemSection);
               }
               if (order == 1) {
                  // When the section changes, the old bottom section of type 0, 4, 6 or 7 gets a
                  // HomeFeedSectionItem after its items, and the new section is marked so its
                  // title goes before this item.
                  if (!itemSection.equals(state.bottomSection)) {
                     if (state.firstSection == null) {
                        // Records the first section ever appended; prepending later skips a title
                        // equal to it.
                        state.firstSection = itemSection;
                     }
                     HomeFeedSection previous = state.bottomSection;
                     if (previous != null) {
                        int type = previous.type;
                        if (type == 7 || type == 6 || type == 4 || type == 0) {
                           items.add(new HomeFeedSectionItem(previous));
                        }
                     }
                     section = itemSection;
                  }
                  state.bottomSection = itemSection;
                  if (state.topSection == null) {
                     state.topSection = itemSection;
                  }
               } else if (!itemSection.equals(state.topSection)) {
                  HomeFeedSection previous = state.topSection;
                  if (previous != null) {
                     section = previous;
                  }
                  state.topSection = itemSection;
               }
            } else if (order == 1) {
               // An item without a section closes the current section, and an onboarding item is
               // preceded by a section item for the section being closed.
               if (item instanceof OnboardingItem) {
                  items.add(new HomeFeedSectionItem(state.bottomSection));
               }
               state.bottomSection = null;
            } else {
               state.topSection = null;
            }
            if (order == 1) {
               if (section != null && section.hasTitle()) {
                  items.add(new HomeFeedSectionTitleItem(section));
               }
               items.add(item);
               continue;
            }
            if (section != null && section.hasTitle()) {
               if (!section.equals(state.firstSection)) {
                  items.add(0, new HomeFeedSectionTitleItem(section));
               }
               HomeFeedSection top = state.topSection;
               if (top != null) {
                  int type = top.type;
                  if (type == 7 || type == 6 || type == 4 || type == 0) {
                     items.add(0, new HomeFeedSectionItem(top));
                  }
               }
            }
            items.add(0, item);
         } catch (Throwable e) {
            timber.log.Timber.Forest logger = timber.log.Timber.Forest;
            logger.tag("HomeFeed");
            logger.w(e);
         }
      }
      return items;
   }
}
