/*
 * Landscape layout set for wide screens. Fourteen primary rules are tried in order, with
 * AnyItemRule as the only reuse rule, and a selector adds an instance when the width reaches 1080
 * density-scaled pixels.
 */
package app.layout;

import android.content.Context;
import android.graphics.Point;

import app.util.DeviceUtils;

import app.rules.AnyItemRule;
import app.rules.EightPhotoItemsRule;
import app.rules.EmptyLeadChainRule;
import app.rules.EmptyLeadPhotoRule;
import app.rules.FirstPhotoRule;
import app.rules.FivePhotoItemsRule;
import app.rules.FourItemsRule;
import app.rules.FourPhotoItemsRule;
import app.rules.ItemCountRule;
import app.rules.LeadTextLengthRule;
import app.rules.LongLeadTextRule;
import app.rules.MediumLeadTextRule;
import app.rules.PhotoLeadTextRule;
import app.rules.ShortLeadTextRule;
import app.rules.SixEmptyItemsRule;

import java.util.List;

public final class CompactLayouts extends LayoutSet {

    /**
     * A single shared selector; each qualifying call creates a new CompactLayouts, so rule-order
     * state belongs to each instance.
     */
    public static final CompactSelector selector = new CompactSelector();

    public CompactLayouts(Context context) {
        // Order matters: LayoutSet tries these front to back and moves each accepted rule to the
        // back.
        this.addPrimary(
                new ShortLeadTextRule(context),
                new FourPhotoItemsRule(),
                new FourItemsRule(),
                new EightPhotoItemsRule(),
                new FivePhotoItemsRule(),
                new LongLeadTextRule(),
                new MediumLeadTextRule(),
                new SixEmptyItemsRule(),
                new LeadTextLengthRule(context),
                new FirstPhotoRule(context),
                new ItemCountRule(context),
                new EmptyLeadPhotoRule(context),
                new EmptyLeadChainRule(context),
                new PhotoLeadTextRule(context)
        );
        this.addSecondary(new AnyItemRule());
    }

    public static final class CompactSelector {

        public final void addIfCompactEnough(List<LayoutSet> countList, Context context, Point size) {
            // The scaled threshold is truncated to int; at density 2.625 it is 2835 pixels, and
            // narrower widths add nothing.
            if (size.x >= (int) (1080 * DeviceUtils.density)) {
                countList.add(new CompactLayouts(context));
            }
        }
    }
}
