/*
 * Base class for activities that keeps the screen awake, asks before large downloads over mobile
 * data and counts started activities to track sessions. Each touch or key press goes through
 * resetIdleTimer, which records the time and sets the keep-screen-on flag. idleTimeoutTask clears
 * that flag once the idle timeout has passed, and only a NewspaperView has a timeout. onStart and
 * onStop raise and lower a counter shared through VersionTracker, and the first start and the last
 * stop write the session preferences. onCreate subscribes to SettingsChangedEvent, so a posted
 * event finishes the activity.
 */
package app.dispatch2;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.NewspaperView;

import app.callbacks.PreferenceUtils;
import app.core.NetworkUtils;
import app.core.VersionTracker;
import app.di3.AppComponent;
import app.bus.EventBus;
import app.library3.IssueItem;
import app.more.AnalyticsScreenName;
import app.navigation.PageNavigator;
import app.util.DeviceUtils;
import app.util.ExpiryHelper;

public class BaseActivity extends androidx.appcompat.app.AppCompatActivity {

    /**
     * Set in onPause and cleared in onResume; while it is true, runOrConfirmDownload shows no
     * dialog.
     */
    public boolean paused;
    /**
     * The pending mobile-data confirmation. It is dismissed and cleared on pause, or before a new
     * one is built.
     */
    public androidx.appcompat.app.AlertDialog wifiDialog;
    /**
     * Mirrors whether FLAG_KEEP_SCREEN_ON was last added, so setKeepScreenOn can ignore calls that
     * change nothing.
     */
    public boolean screenOn;
    /**
     * Moved forward by resetIdleTimer on every touch and key press; idle time is measured from it.
     */
    public long lastInteractionTime = System.currentTimeMillis();
    public static Class activityClass;
    /**
     * Created in onCreate only when events are enabled, and disposed in onDestroy.
     */
    public io.reactivex.internal.subscribers.LambdaSubscriber busSubscription;

    // Clears the keep-screen-on flag once the idle timeout has passed since the last interaction.
    public Runnable idleTimeoutTask = new Runnable() {
        @Override
        public void run() {
            // Does nothing once the activity is finishing, or when there is no idle timeout, as
            // for every activity other than NewspaperView.
            if (!isFinishing() && getIdleTimeout() > 0) {
                DeviceUtils.getMainHandler().removeCallbacks(idleTimeoutTask);
                // The absolute difference means a clock set back past lastInteractionTime also
                // counts as elapsed time.
                if (Math.abs(System.currentTimeMillis() - lastInteractionTime) >= getIdleTimeout()) {
                    setKeepScreenOn(false);
                } else {
                    // Otherwise the task reposts itself for the remaining time. For example, a
                    // last interaction at 1000, a timeout of 60000 and a current time of 30000
                    // give a delay of 31000 ms. Math.max keeps the delay at least 1 ms.
                    // resetIdleTimer only moves lastInteractionTime, so this re-check is what
                    // pushes the deadline back after new input.
                    DeviceUtils.getMainHandler().postDelayed(idleTimeoutTask, Math.max(1, lastInteractionTime + getIdleTimeout() - System.currentTimeMillis()));
                }
            }
        }
    };

    /**
     * Event on which the activity finishes.
     */
    public static final class SettingsChangedEvent {
    }

    public final void setKeepScreenOn(boolean keepScreenOn) {
        // Only a real change does anything, so repeated calls from resetIdleTimer leave a pending
        // idle check in place.
        if (keepScreenOn != screenOn) {
            screenOn = keepScreenOn;
            // Any pending idle check is cancelled and the flag cleared first, so switching off
            // needs no further step.
            DeviceUtils.getMainHandler().removeCallbacks(idleTimeoutTask);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            if (keepScreenOn) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                // With keepScreenAlways the flag stays set until pause, so no idle check is
                // scheduled.
                if (!AppComponent.getInstance().getConfig().features.keepScreenAlways) {
                    DeviceUtils.getMainHandler().postDelayed(idleTimeoutTask, Math.max(1, lastInteractionTime + getIdleTimeout() - System.currentTimeMillis()));
                }
            }
        }
    }

    public boolean isNewspaperView() {
        return this instanceof NewspaperView;
    }

    public final long getIdleTimeout() {
        // Zero for every other activity, which turns the idle check off. postponeSleep is compared
        // against millisecond clock differences.
        return isNewspaperView() ? AppComponent.getInstance().getUser().postponeSleep : 0;
    }

    /**
     * Runs action at once unless a mobile-data confirmation is shown instead. Returns true only
     * when the dialog was shown; the action then goes to the positive button's listener and is not
     * run here.
     */
    public final boolean runOrConfirmDownload(Runnable action, IssueItem item) {
        boolean confirmed = false;
        // No dialog is offered while the activity is finishing or paused, when there is no item,
        // or while another confirmation is still visible. In those cases confirmed stays false and
        // the action runs below.
        if (!isFinishing() && !paused && item != null && (wifiDialog == null || !wifiDialog.isShowing())) {
            // A dialog reference that is no longer showing is dropped before a new one may be
            // built.
            if (wifiDialog != null) {
                wifiDialog.dismiss();
                wifiDialog = null;
            }

            // The prompt appears only when the configuration does not skip it, the device reports
            // mobile network info, cellular use is allowed and the item is not selected.
            if (!AppComponent.getInstance().getConfig().appearance.skipWifiConfirm
                    && ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null
                    && NetworkUtils.isCellularAllowed() && !item.isSelected) {
                final ContextThemeWrapper wrapper = new ContextThemeWrapper(this, R.style.Theme_Pressreader);
                View checkboxView = LayoutInflater.from(wrapper).inflate(R.layout.download_using_wifi_only, null);
                CheckBox checkbox = checkboxView.findViewById(R.id.checkbox);
                // The checkbox starts from the user's current Wi-Fi-only setting.
                checkbox.setChecked(AppComponent.getInstance().getUser().isDataAccessWifi());
                final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(wrapper, R.style.Theme_Pressreader_Info_Dialog_Alert);
                builder.setTitle(R.string.downloading_large_file);
                builder.setView(checkboxView);
                builder.setNegativeButton(R.string.btn_cancel, new StartDialogListener(item));
                // Proceed receives the checkbox, the item and the action; cancel receives only the
                // item.
                builder.setPositiveButton(R.string.proceed, new WifiAccessConfirmListener(checkbox, item, action));

                wifiDialog = builder.create();
                wifiDialog.show();
                confirmed = true;
            }
        }

        // Failures from the action are logged and reported, never rethrown, so the caller still
        // gets false.
        if (!confirmed) {
            try {
                action.run();
            } catch (Throwable e) {
                timber.log.Timber.e(e);
                AppComponent.getInstance().preferences.report(e);
            }
        }

        return confirmed;
    }

    public final void resetIdleTimer() {
        // When the screen is already kept on, only the timestamp moves, and the pending idle check
        // picks up the new time.
        lastInteractionTime = System.currentTimeMillis();
        setKeepScreenOn(getIdleTimeout() > 0 || AppComponent.getInstance().getConfig().features.keepScreenAlways);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        resetIdleTimer();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppComponent.createWithDefaults(getApplicationContext());
        getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleListener(this));

        // Phones are locked to portrait; tablets keep any orientation.
        if (isPhoneLayout()) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        if (AppComponent.getInstance().getConfig().features.eventsEnabled) {
            // Events arrive on the main thread. Handler index 0 of ViewerCallbackConsumer finishes
            // this activity unless it is already finishing.
            busSubscription = (io.reactivex.internal.subscribers.LambdaSubscriber) EventBus.instance.observe(BaseActivity.SettingsChangedEvent.class)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ViewerCallbackConsumer(this, 0));
        }
    }

    public boolean isPhoneLayout() {
        return !DeviceUtils.isTablet();
    }

    @Override
    public void onDestroy() {
        if (busSubscription != null) busSubscription.dispose();
        try {
            super.onDestroy();
        } catch (NullPointerException | IllegalStateException e) {
            // Timber.tag applies only to the next log call, so it labels the error logged on the
            // following line.
            timber.log.Timber.tag("SuppressedException");
            timber.log.Timber.e(e);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        resetIdleTimer();

        try {
            return super.onKeyDown(keyCode, event);
        } catch (IllegalStateException e) {
            timber.log.Timber.e(e);
        }

        // Reached only when the superclass threw; the key is then reported as unhandled.
        return false;
    }

    // Hides the progress dialogs of the hosted fragments, which track their own.
    public void hideProgressDialog() {
        for (androidx.fragment.app.Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof app.webviewer.BaseDialogFragment) {
                ((app.webviewer.BaseDialogFragment) fragment).hideProgressDialog();
            }
        }
    }

    @Override
    public void onPause() {
        // Clears the flag and cancels the idle check while the activity is hidden.
        setKeepScreenOn(false);
        paused = true;
        // An open download confirmation is closed and forgotten.
        if (wifiDialog != null) {
            wifiDialog.dismiss();
            wifiDialog = null;
        }
        super.onPause();
    }

    @Override
    public void onResume() {

        super.onResume();
        // Cleared after super.onResume, so new confirmations are allowed again.
        paused = false;

        AppComponent.getInstance().getContent().refresh();
        supportInvalidateOptionsMenu();

        // Restores the keep-screen-on state that onPause cleared.
        setKeepScreenOn(getIdleTimeout() > 0 || AppComponent.getInstance().getConfig().features.keepScreenAlways);
    }

    @Override
    public void onStart() {
        VersionTracker tracker = VersionTracker.getInstance();
        // The counter is shared by all activities that extend this class, so a session starts only
        // when the first of them starts.
        if (++tracker.startedActivities == 1) {
            tracker.sessionStart = System.currentTimeMillis();
            // the last session ended without the app going to background
            if (!tracker.settings.prefs.getBoolean("app_background", false) && tracker.settings.prefs.getBoolean("app_first_run", false)) {
                // If app_background is unset, the previous session never reached a last onStop, so
                // its version is recorded. The first-run check keeps a fresh install from being
                // counted.
                tracker.settings.prefs.edit().putString("unhandled_crash_app_version", tracker.settings.appSession.versionName).apply();
            }
            // Set only after the check above, so the very first launch never records a version.
            if (!tracker.settings.prefs.getBoolean("app_first_run", false)) {
                PreferenceUtils.putBoolean(tracker.settings.prefs, "app_first_run", true);
            }
            PreferenceUtils.putBoolean(tracker.settings.prefs, "app_background", false);
        }

        ExpiryHelper.saveLastTime(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

        ExpiryHelper.saveLastTime(this);

        VersionTracker tracker = VersionTracker.getInstance();
        int started = tracker.startedActivities;
        // The count never drops below zero.
        if (started > 0) {
            tracker.startedActivities = started - 1;
        }
        // Only the last activity to stop closes the session.
        if (tracker.startedActivities == 0) {
            if (!tracker.settings.prefs.getBoolean("had_long_session", false)) {
                long now = System.currentTimeMillis();
                long sessionStart = tracker.sessionStart;
                // sessions longer than five minutes
                if (now - (sessionStart == 0L ? System.currentTimeMillis() : sessionStart) > 300000L) {
                    PreferenceUtils.putBoolean(tracker.settings.prefs, "had_long_session", true);
                }
            }
            // onStart reads this to tell whether the previous session ended in the background.
            PreferenceUtils.putBoolean(tracker.settings.prefs, "app_background", true);
        }
    }

    @Override
    public final void setTitle(int titleId) {
        super.setTitle(titleId);
        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle(titleId);
    }

    public final void applyTheme() {
        // Dark mode in the configuration forces the dark theme; otherwise the user's preference
        // decides. setTheme affects only views inflated afterwards.
        if (AppComponent.getInstance().getConfig().appearance.darkMode) {
            setTheme(R.style.Theme_Pressreader_DarkHomefeed);
        } else {
            if (AppComponent.getInstance().getUser().isDarkTheme(this)) {
                setTheme(R.style.Theme_Pressreader_DarkHomefeed);
            } else {
                setTheme(R.style.Theme_Pressreader);
            }
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle(title);
    }

    /** Opens the sign-in screen and reports the screen it was opened from. */
    public void showAuth(AnalyticsScreenName screen) {
        AppComponent.getInstance().tracker.trackScreenNamed(this, screen.getScreenName());
        AppComponent.getInstance().getNavigator().showAuthorization(PageNavigator.findRouterFragment(this));
    }

    /** Opens the sign-in screen with no request for a result. */
    public void showAuthOnly(AnalyticsScreenName screen) {
        // Delegates to showAuth, so the screen is tracked here as well.
        showAuth(screen);
    }
}
