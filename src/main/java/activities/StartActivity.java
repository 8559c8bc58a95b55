/*
 * Start screen activity that exposes its main router, found by PageNavigator on itself.
 */
package activities;

import app.dispatch2.BaseActivity;
import app.navigation.PageNavigator;

import com.evsanor.pressreader.android.core.RouterFragment;

/**
 * The start screen: its continue button opens the main screen and finishes this activity.
 */
public class StartActivity extends BaseActivity {
    public static final int DEFAULT_INT = 0;

    /**
     * Can be null, as the null check ClickAction makes on the same lookup shows.
     */
    public final RouterFragment getMainRouter() {
        return PageNavigator.findRouterFragment(this);
    }
}
