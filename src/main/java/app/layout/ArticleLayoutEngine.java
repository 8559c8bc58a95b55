/*
 * Chooses article group layouts for a feed, keeping a rotating list of LayoutSets per section key.
 * The constructor fills key 2 from the landscape selectors and key 1 from the portrait ones. It
 * tests the screen as given and then with width and height swapped, so each orientation gets its
 * sets. fillSection places a batch of articles with the set at the section's cursor, records what
 * it placed and advances that cursor, so successive calls cycle through the sets.
 */
package app.layout;

import android.content.Context;
import android.graphics.Point;

import flow.FlowItem;

import homefeed.HomeFeedSectionItem;
import homefeed.Item;

import logging.MessageBuilder;

import kotlin.Pair;

import kotlin.collections.MapsKt;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class ArticleLayoutEngine {

    /**
     * A fixed map with keys 1 and 2; the constructor fills the lists themselves.
     */
    public final Map<Integer, List<LayoutSet>> layoutsBySection;
    /**
     * Index into layoutsBySection for each key; it is reset to 0 whenever it reaches the list
     * size.
     */
    public final LinkedHashMap sectionCursors;
    /**
     * Section key whose results are handed back to callers of fillSection; other keys only record
     * item ids.
     */
    public final int primarySection;

    public ArticleLayoutEngine(Context context, Point screenSize, final int primarySectionPosition) {
        primarySection = primarySectionPosition;

        layoutsBySection = MapsKt.mapOf(
                new Pair<>(1, new ArrayList<LayoutSet>()),
                new Pair<>(2, new ArrayList<LayoutSet>())
        );

        sectionCursors = (LinkedHashMap) MapsKt.mutableMapOf(
                new Pair<>(1, 0),
                new Pair<>(2, 0)
        );

        // These locals shadow the field of the same name: key 2 holds the landscape sets and key 1
        // the portrait ones.
        List<LayoutSet> primarySection = layoutsBySection.get(2);
        List<LayoutSet> secondarySection = layoutsBySection.get(1);

        if (primarySection == null || secondarySection == null) return;

        // At density 1 a 1920x1080 screen is landscape. Compact (x at least 1080) and Narrow (x at
        // least 800) are added to key 2; Small (x at most 800) is not.
        if (screenSize.x > screenSize.y) {
            CompactLayouts.selector.addIfCompactEnough(primarySection, context, screenSize);
            NarrowLayouts.selector.addIfNarrowEnough(primarySection, context, screenSize);
            SmallLayouts.selector.addIfSmallEnough(primarySection, context, screenSize);
        } else {
            WideLayouts.selector.addIfWideEnough(secondarySection, context, screenSize);
            NarrowLayouts.selector.addIfNarrowEnough(secondarySection, context, screenSize);
            SmallLayouts.selector.addIfSmallEnough(secondarySection, context, screenSize);
        }

        // Checked only after the first orientation, so a screen that fits no set as given fails
        // here even if its swapped size would fit.
        if (primarySection.isEmpty() && secondarySection.isEmpty()) {
            throw new RuntimeException("No valid layout for current screen");
        }

        // Swaps the caller's Point in place and leaves it transposed. 1920x1080 becomes 1080x1920,
        // which adds Wide and Narrow to key 1.
        screenSize.set(screenSize.y, screenSize.x);

        if (screenSize.x > screenSize.y) {
            CompactLayouts.selector.addIfCompactEnough(primarySection, context, screenSize);
            NarrowLayouts.selector.addIfNarrowEnough(primarySection, context, screenSize);
            SmallLayouts.selector.addIfSmallEnough(primarySection, context, screenSize);
        } else {
            WideLayouts.selector.addIfWideEnough(secondarySection, context, screenSize);
            NarrowLayouts.selector.addIfNarrowEnough(secondarySection, context, screenSize);
            SmallLayouts.selector.addIfSmallEnough(secondarySection, context, screenSize);
        }

    }

    public final void fillSection(List<FlowItem> result, int sectionKey, List<? extends Item> articles,
                                  List<Item> untaken, HomeFeedSectionItem homeFeedSectionItem, boolean canReuse) {
        // Keys other than 1 and 2 have no cursor and return without touching result.
        final Integer absoluteCursor = (Integer) sectionCursors.get(sectionKey);
        if (absoluteCursor == null) return;
        final int cursor = absoluteCursor;
        List<LayoutSet> layouts = layoutsBySection.get(sectionKey);
        if (layouts == null) return;

        List<Item> unplacedItems = new ArrayList<>();
        // The section's list must not be empty here, or get throws.
        LayoutSet layout = layouts.get(cursor);
        Objects.requireNonNull(layout);

        List<FlowItem> itemsToFill = new ArrayList<>();

        LinkedList<Item> itemsToPlace = new LinkedList<>(articles);

        while (!itemsToPlace.isEmpty()) {
            // Primary rules run until every item is placed or no rule accepts the remaining items.
            if (!layout.fillLayout(layout.primaryRules, itemsToPlace, itemsToFill)) break;
        }

        // Secondary rules run only when canReuse is true, and only on what the primary rules left.
        while (canReuse && !itemsToPlace.isEmpty()) {
            if (!layout.fillLayout(layout.secondaryRules, itemsToPlace, itemsToFill)) break;
        }

        // Leftovers are logged, and they reach the caller through untaken only for the primary
        // section.
        if (!itemsToPlace.isEmpty()) {
            unplacedItems.addAll(itemsToPlace);
            final timber.log.Timber.Forest logger = timber.log.Timber.Forest;
            logger.e(MessageBuilder.taggedMessage(logger, "ArticleLayout", "Some articles left and were not added to result, count: ").append(itemsToPlace.size()).toString());
        }

        if (sectionKey == primarySection) {
            result.addAll(itemsToFill);
            untaken.addAll(unplacedItems);
        }

        // Ids of the placed groups, in placement order, replace any list already stored for this
        // key.
        if (homeFeedSectionItem != null && homeFeedSectionItem.homeFeedSection != null) {
            ArrayList<Integer> articleIds = new ArrayList<>();
            for (FlowItem flowItem : itemsToFill) {
                articleIds.add(flowItem.getId());
            }
            homeFeedSectionItem.homeFeedSection.sectionItemIds.put(sectionKey, articleIds);
        }

        // Advance the cursor, wrapping around after the last layout
        sectionCursors.put(sectionKey, cursor + 1);
        // With two sets, a cursor of 1 becomes 2, which equals the size and wraps to 0, so calls
        // alternate between the sets.
        Integer updatedCursor = (Integer) sectionCursors.get(sectionKey);
        if (updatedCursor != null && updatedCursor == layouts.size()) {
            sectionCursors.put(sectionKey, 0);
        }
    }

}
