/*
 * One listener class serves two element handlers, chosen by the type given to the constructor.
 * With type 0, target is treated as a list, and an AdSlot built from the element's attributes is
 * appended to it. With any other type, target is treated as a ClickFlag, and the element's "name"
 * attribute is stored in it. The AdSlot variant depends on the parsed format and placement: inline
 * slots carry a position, article interstitials carry frequency limits and allowed sizes, and all
 * other slots carry only unit id, placement and format.
 */
package app.service2;

import android.sax.StartElementListener;

import ads.AdFormat;
import ads.AdSlot;
import ads.BannerPlacement;
import app.core.ClickFlag;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

public final class AdUnitListener
implements StartElementListener {
    /**
     * Selects the branch in start: 0 parses an ad slot, and any other value captures a name.
     * target must be of the class that branch casts to, or start throws ClassCastException.
     */
    public final int type;
    public final Object target;

    public AdUnitListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void start(Attributes attributes) {
        switch (this.type) {
            case 0: {
                List list = (List)this.target;
                Intrinsics.checkNotNullParameter(attributes, "attributes");
                BannerPlacement.Companion placementCompanion = BannerPlacement.Companion;
                String placementValue = attributes.getValue("placement");
                Intrinsics.checkNotNullExpressionValue(placementValue, "attributes.getValue(\"placement\")");
                BannerPlacement placement = placementCompanion.parse(placementValue);
                AdFormat.Companion formatCompanion = AdFormat.Companion;
                String positionValue = attributes.getValue("position");
                Intrinsics.checkNotNullExpressionValue(positionValue, "attributes.getValue(\"position\")");
                AdFormat adFormat = formatCompanion.parse(positionValue);
                AdSlot adSlot;
                // INLINE is checked first and applies whatever the placement. The interstitial
                // rule applies only when the placement is ARTICLE, so an interstitial with any
                // other placement falls through to the plain Ad case.
                if (adFormat == AdFormat.INLINE) {
                    String unitId = attributes.getValue("unitId");
                    Intrinsics.checkNotNullExpressionValue(unitId, "attributes.getValue(\"unitId\")");
                    // Integer.valueOf throws NumberFormatException when "inlinePosition" is
                    // missing or not a number, and no slot is added.
                    Number inlinePosition = Integer.valueOf(attributes.getValue("inlinePosition"));
                    Intrinsics.checkNotNullExpressionValue(inlinePosition, "valueOf(attributes.getValue(\"inlinePosition\"))");
                    int position = inlinePosition.intValue();
                    adSlot = new AdSlot.Inline(unitId, placement, adFormat, position);
                } else if (adFormat == AdFormat.INTERSTITIAL && placement == BannerPlacement.ARTICLE) {
                    String unitId = attributes.getValue("unitId");
                    Intrinsics.checkNotNullExpressionValue(unitId, "attributes.getValue(\"unitId\")");
                    Number interstitialFirst = Integer.valueOf(attributes.getValue("interstitialFirst"));
                    Intrinsics.checkNotNullExpressionValue(interstitialFirst, "valueOf(attributes.getValue(\"interstitialFirst\"))");
                    int first = interstitialFirst.intValue();
                    Number interstitialBetween = Integer.valueOf(attributes.getValue("interstitialBetween"));
                    Intrinsics.checkNotNullExpressionValue(interstitialBetween, "valueOf(attributes.getVa\u2026e(\"interstitialBetween\"))");
                    int between = interstitialBetween.intValue();
                    Number interstitialPerSession = Integer.valueOf(attributes.getValue("interstitialPerSession"));
                    Intrinsics.checkNotNullExpressionValue(interstitialPerSession, "valueOf(attributes.getVa\u2026interstitialPerSession\"))");
                    int perSession = interstitialPerSession.intValue();
                    String sizesValue = attributes.getValue("interstitialSizes");
                    Intrinsics.checkNotNullExpressionValue(sizesValue, "it");
                    // Sizes are listed as "WIDTHxHEIGHT,WIDTHxHEIGHT"
                    Iterable sizeValues = kotlin.text.StringsKt.split(sizesValue, new char[]{','}, false, 0);
                    // The list is presized to the number of comma-separated entries.
                    ArrayList sizes = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(sizeValues, 10));
                    for (String size : (Iterable<String>)sizeValues) {
                        // Example: "320x480,768x1024" yields the pairs (320, 480) and (768, 1024).
                        // An entry without an 'x' throws IndexOutOfBoundsException at get(1), and
                        // a non-numeric side throws NumberFormatException.
                        List dimensions = kotlin.text.StringsKt.split(size, new char[]{'x'}, false, 0);
                        Integer width = Integer.parseInt((String)dimensions.get(0));
                        Integer height = Integer.parseInt((String)dimensions.get(1));
                        sizes.add(new Pair(width, height));
                    }
                    adSlot = new AdSlot.AdFrequencyRule(unitId, placement, adFormat, first, between, perSession, sizes);
                } else {
                    String unitId = attributes.getValue("unitId");
                    Intrinsics.checkNotNullExpressionValue(unitId, "attributes.getValue(\"unitId\")");
                    adSlot = new AdSlot.Ad(unitId, placement, adFormat);
                }
                list.add(adSlot);
                return;
            }
            default: {
                // Every type other than 0 lands here. A missing "name" attribute stores null in
                // value.
                ClickFlag currentAttribute = (ClickFlag)this.target;
                Intrinsics.checkNotNullParameter(currentAttribute, "$currentAttribute");
                currentAttribute.value = attributes.getValue("name");
                return;
            }
        }
    }
}
