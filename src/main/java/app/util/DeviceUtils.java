/*
 * Caches device metrics in static fields filled by init, and answers layout, theme and screen-size
 * questions from them or from the live configuration. init must run first. Before it runs, the
 * fields keep their defaults of density 1, normal screen size and middle performance, and the
 * context checks report a compact, phone-style layout in light mode. Values read at init stay
 * fixed, while isTabletLayout, isCompactLayout and isDarkMode read the configuration on every
 * call. The main-thread handler is created lazily and then shared.
 */
package app.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import java.util.Locale;

/**
 * Screen metrics and the main-thread handler, read once by {@link #init(Context)} at start-up.
 */
public class DeviceUtils {

    /**
     * The handler runs on the main looper, is created on first need by init or getMainHandler, and
     * is reused from then on.
     */
    public static Handler mainHandler;
    /**
     * Null until init runs.
     */
    public static Context context;

    /**
     * density, scale, baseScale, DP, VALUE_X and DENSITY_FACTOR all hold the same display density
     * after init. scaledDensity can differ because it follows the font scale.
     */
    public static float density = 1f;
    public static float scaledDensity = 1f;
    public static float scale = 1f;
    public static float baseScale = 1f;
    public static float DP = 1f;
    public static float VALUE_X = 1f;
    public static float DENSITY_FACTOR = 1f;
    /**
     * The density rounded to a whole number, at least 1: 1.5 gives 2, 2.625 gives 3 and 0.75 gives
     * 1.
     */
    public static int roundedDensity = 1;

    // Configuration.SCREENLAYOUT_SIZE_* of the device: 3 is large, 4 is xlarge.
    public static int screenSize = Configuration.SCREENLAYOUT_SIZE_NORMAL;
    public static int screenLayoutSize = Configuration.SCREENLAYOUT_SIZE_NORMAL;
    /**
     * Set at init from the screen size class, where large or xlarge counts as a tablet. It does
     * not change when the configuration does.
     */
    public static boolean isTablet;
    /**
     * The width at init time, so it reflects the orientation at that moment.
     */
    public static int screenWidthDp;
    // 1 (low-end) to 3 (capable), from the memory class of the device.
    public static int performanceLevel = 2;

    protected DeviceUtils() {
    }

    public static void init(Context ctx) {
        // Prefers the application context, so the stored static reference does not keep an
        // activity alive.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        // Repeated init calls reuse the existing handler.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        density = metrics.density;
        scaledDensity = metrics.scaledDensity;
        scale = density;
        baseScale = density;
        DP = density;
        VALUE_X = density;
        DENSITY_FACTOR = density;
        roundedDensity = Math.max(1, Math.round(density));
        // Keeps only the size-class bits of screenLayout and drops the other layout flags.
        screenSize = resources.getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        screenLayoutSize = screenSize;
        isTablet = screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        screenWidthDp = resources.getConfiguration().screenWidthDp;

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing manager or a low-RAM device gives the lowest level without looking at the
        // memory class.
        if (activityManager == null || activityManager.isLowRamDevice()) {
            performanceLevel = 1;
        } else {
            int memoryClass = activityManager.getMemoryClass();
            // The per-app heap limit in MB sets the level: 64 or less gives 1, 96 gives 2 and 256
            // gives 3.
            performanceLevel = memoryClass <= 64 ? 1 : memoryClass <= 128 ? 2 : 3;
        }
    }

    public static void updateLocale(Locale locale) {
        // Does nothing without a locale or before init.
        if (locale == null || context == null) {
            return;
        }
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        // Changes a copy of the configuration and applies it to the app resources, so strings
        // loaded afterwards use the new locale. The JVM default locale changes as well.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public static Handler getMainHandler() {
        // The lazy creation means callers can get the handler even when init has not run.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * mainHandler(), getHandler() and handler() all return the same shared handler.
     */
    public static Handler mainHandler() {
        return getMainHandler();
    }

    public static Handler getHandler() {
        return getMainHandler();
    }

    public static Handler handler() {
        return getMainHandler();
    }

    public static boolean isTablet() {
        return isTablet;
    }

    public static boolean isLargeScreen() {
        // Strictly above large, so only xlarge screens pass, unlike isTablet, which also includes
        // large.
        return screenSize > Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** The layout in use: tablet from 600 dp smallest width, whatever the device. */
    public static boolean isTabletLayout() {
        // Reads the live configuration, so it follows multi-window and configuration changes,
        // unlike isTablet. It is false before init.
        return context != null && context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isPhoneLayout() {
        return !isTabletLayout();
    }

    /** Narrower than 600 dp in the current orientation. */
    public static boolean isCompactLayout() {
        // True before init, which is the phone-sized default.
        return context == null || context.getResources().getConfiguration().screenWidthDp < 600;
    }

    public static boolean isDarkMode() {
        // Only the night bits of uiMode are tested.
        return context != null && (context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean supportsAdvancedSearch() {
        // Tied to the tablet flag set at init.
        return isTablet;
    }

    /** The full screen, system bars included. */
    public static Point getScreenSize(Context ctx) {
        Point point = new Point();
        Display display = getDisplay(ctx);
        if (display != null) {
            // getRealSize includes the status and navigation bars.
            display.getRealSize(point);
        } else {
            // Without a window manager, the resource display metrics are used instead.
            DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
            point.set(metrics.widthPixels, metrics.heightPixels);
        }
        return point;
    }

    public static Point screenSize(Context ctx) {
        return getScreenSize(ctx);
    }

    public static int getScreenWidth(Context ctx) {
        return getScreenSize(ctx).x;
    }

    /** The area the app can draw in, without the system decorations. */
    public static Point getDisplaySize(Context ctx) {
        Point point = new Point();
        Display display = getDisplay(ctx);
        if (display != null) {
            // getSize leaves out the system decorations, so the result can be smaller than
            // getScreenSize.
            display.getSize(point);
        } else {
            DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
            point.set(metrics.widthPixels, metrics.heightPixels);
        }
        return point;
    }

    public static Point getDeviceProfile(Context ctx) {
        return getDisplaySize(ctx);
    }

    public static int getStatusBarHeight(Context ctx) {
        return systemDimension(ctx, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context ctx) {
        return systemDimension(ctx, "navigation_bar_height");
    }

    public static int navigationBarHeight(Context ctx) {
        return getNavigationBarHeight(ctx);
    }

    public static int getSystemBarHeight(Context ctx) {
        // Returns only the navigation bar height, without adding the status bar.
        return getNavigationBarHeight(ctx);
    }

    private static int systemDimension(Context ctx, String name) {
        Resources resources = ctx.getResources();
        // Looks up the framework dimension by name. getIdentifier gives 0 when the platform has no
        // such resource, and that becomes a height of 0.
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    private static Display getDisplay(Context ctx) {
        WindowManager windowManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        return windowManager != null ? windowManager.getDefaultDisplay() : null;
    }

    public static int toInt(float value) {
        // Truncates toward zero: 2.9 gives 2 and -2.9 gives -2. DisplayUtils.toInt rounds instead.
        return (int) value;
    }

    /** Where the view lies in the activity's window; empty for no view. */
    public static Rect rect(View view, Activity activity) {
        if (view == null) {
            return new Rect();
        }
        int[] location = new int[2];
        // Both positions are on-screen, so subtracting the decor view's origin gives window
        // coordinates: a view at screen position (100, 300) in a window starting at (0, 24) lies
        // at left 100, top 276. The activity must be non-null whenever the view is.
        view.getLocationOnScreen(location);
        int[] origin = new int[2];
        activity.getWindow().getDecorView().getLocationOnScreen(origin);
        int left = location[0] - origin[0];
        int top = location[1] - origin[1];
        return new Rect(left, top, left + view.getWidth(), top + view.getHeight());
    }
}
