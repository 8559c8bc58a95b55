/*
 * Mid-width layout set used in both orientations. It has thirteen primary rules and OneItemRule
 * for reuse, and is added when the width reaches 800 density-scaled pixels.
 */
package app.layout;

import android.content.Context;
import android.graphics.Point;

import app.util.DeviceUtils;

import rules.FirstItemSetRule;
import rules.FourItemsTwoSetRule;
import rules.OneItemRule;
import rules.SixItemsSetRule;
import rules.ThreeItemsLongTextRule;
import rules.ThreeItemsRule;
import rules.ThreeItemsThreeSetRule;
import rules.ThreeItemsTwoSetWeightedRule;
import rules.ThreeItemsWeightedTextRule;
import rules.TwoItemsFirstSetAltRule;
import rules.TwoItemsFirstSetRule;
import rules.TwoItemsRule;
import rules.TwoItemsSecondSetWeightedRule;
import rules.WeightedTextFiveRule;

import java.util.List;

public final class NarrowLayouts extends LayoutSet {

    /**
     * A shared selector; every qualifying call builds a new instance with its own rule order.
     */
    public static final NarrowSelector selector = new NarrowSelector();

    public NarrowLayouts(Context context) {
        // LayoutSet tries these front to back and moves an accepted rule to the back, so this is
        // only the starting order.
        this.addPrimary(
                new FirstItemSetRule(),
                new TwoItemsFirstSetRule(),
                new TwoItemsFirstSetAltRule(),
                new TwoItemsRule(),
                new TwoItemsSecondSetWeightedRule(),
                new ThreeItemsThreeSetRule(),
                new ThreeItemsRule(),
                new ThreeItemsLongTextRule(),
                new ThreeItemsWeightedTextRule(),
                new ThreeItemsTwoSetWeightedRule(),
                new FourItemsTwoSetRule(),
                new WeightedTextFiveRule(),
                new SixItemsSetRule()
        );
        this.addSecondary(new OneItemRule());
    }

    public static final class NarrowSelector {

        public final void addIfNarrowEnough(List<LayoutSet> countList, Context context, Point size) {
            // At exactly 800 scaled pixels both this set and SmallLayouts are added, because this
            // test uses >= and Small's uses <=. At density 2 the threshold is 1600.
            if (size.x >= (int) (800 * DeviceUtils.density)) {
                countList.add(new NarrowLayouts(context));
            }
        }
    }
}
