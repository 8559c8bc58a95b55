package widgets;

import android.graphics.Point;
import android.util.Pair;
import app.util.DeviceUtils;

/**
 * The screen size in pixels as a (width, height) pair.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static Pair<Integer, Integer> getScreenSize() {
        Point size = DeviceUtils.getScreenSize(DeviceUtils.context);
        return new Pair<>(size.x, size.y);
    }
}
