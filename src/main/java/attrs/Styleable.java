/*
 * Holds the RoundedCorners styleable array, used to read those attributes from layouts.
 */
package attrs;

import com.evsanor.magnoliabn2.android.R;

public final class Styleable {

    public static final int[] ROUNDED_CORNERS = R.styleable.RoundedCorners;

    private Styleable() {
    }
}
