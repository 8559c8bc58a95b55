/*
 * Layout set for narrow screens in either orientation. It has ten primary rules, OnePartPresent
 * for reuse, and a selector for widths up to 800 density-scaled pixels.
 */
package app.layout;

import android.content.Context;
import android.graphics.Point;

import app.util.DeviceUtils;

import app.rules2.FirstPartThick;
import app.rules2.FirstPartThickAlt;
import app.rules2.FirstTwoReady;
import app.rules2.FourPartsFirstSecondFourthReady;
import app.rules2.FourPartsFirstThirdReady;
import app.rules2.OnePartPresent;
import app.rules2.SecondPartReady;
import app.rules2.SizeBalanceRule;
import app.rules2.TextLengthRule;
import app.rules2.ThreePartsFirstReady;
import app.rules2.TwoPartsPresent;

import java.util.List;

public final class SmallLayouts extends LayoutSet {

    public static final SmallSelector selector = new SmallSelector();

    public SmallLayouts(Context context) {
        super();
        // Starting order for LayoutSet's first-match search; accepted rules rotate to the back.
        this.addPrimary(
                new FourPartsFirstThirdReady(),
                new FourPartsFirstSecondFourthReady(),
                new FirstPartThick(),
                new FirstPartThickAlt(),
                new TextLengthRule(),
                new ThreePartsFirstReady(),
                new SizeBalanceRule(),
                new TwoPartsPresent(),
                new SecondPartReady(),
                new FirstTwoReady()
        );

        // Runs only when fillSection is called with canReuse.
        this.addSecondary(new OnePartPresent());
    }

    public static final class SmallSelector {
        public final void addIfSmallEnough(List<LayoutSet> countList, Context context, Point size) {
            float density = DeviceUtils.density;
            // The lower bound is 0, so any width up to the truncated limit qualifies; at density 3
            // that means 0 to 2400 inclusive.
            if ((int) (0 * density) <= size.x && size.x <= (int) (800 * density)) {
                countList.add(new SmallLayouts(context));
            }
        }
    }
}
