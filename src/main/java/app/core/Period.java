/*
 * Lists the publishing periods. Each constant's declaration order matches the number it is given,
 * and that order is the index fromValue maps back. toString(Context) turns each constant into a
 * localized label.
 */
package app.core;

import android.content.Context;

import com.evsanor.magnoliabn2.android.R;

import kotlin.NoWhenBranchMatchedException;

public enum Period {
    Daily(0),
    Weekly(1),
    BiWeekly(2),
    Monthly(3),
    BiMonthly(4),
    Quarterly(5),
    HalfYearly(6),
    Yearly(7),
    BiYearly(8),
    Irregular(9),
    OneOff(10),
    Months(11);

    public static final Companion Companion = new Companion();

    /**
     * Months and OneOff share the once label. Every one of the twelve constants has a case, so the
     * default branch is not reached.
     */
    public final String toString(Context context) {
        int resId;
        switch (this) {
            case Daily: {
                resId = R.string.period_daily;
                break;
            }
            case Weekly: {
                resId = R.string.period_weekly;
                break;
            }
            case BiWeekly: {
                resId = R.string.period_biweekly;
                break;
            }
            case Monthly: {
                resId = R.string.period_monthly;
                break;
            }
            case Months:
            case OneOff: {
                resId = R.string.period_once;
                break;
            }
            case BiMonthly: {
                resId = R.string.period_bimonthly;
                break;
            }
            case Quarterly: {
                resId = R.string.period_quarterly;
                break;
            }
            case HalfYearly: {
                resId = R.string.period_half_quarterly;
                break;
            }
            case Yearly: {
                resId = R.string.period_yearly;
                break;
            }
            case BiYearly: {
                resId = R.string.period_biyearly;
                break;
            }
            case Irregular: {
                resId = R.string.period_irregular;
                break;
            }
            default: {
                throw new NoWhenBranchMatchedException();
            }
        }

        String string = context.getString(resId);
        return string;
    }

    /**
     * The number passed to each constant is discarded. fromValue relies on declaration order
     * instead, so reordering or inserting constants changes which period an index maps to.
     */
    Period(int value) {}

    public static Period fromValue(int value) {
        return Companion.fromIndex(value);
    }

    public static final class Companion {
        /**
         * A bounds check instead of valueOf-style throwing: 3 gives Monthly, while 12 or -1 give
         * null, so callers must handle null.
         */
        public final Period fromIndex(int value) {
            Period[] values  = Period.values();
            Period result = null;
            if (value >= 0 && value < values.length) result = values[value];
            return result;
        }
    }
}
