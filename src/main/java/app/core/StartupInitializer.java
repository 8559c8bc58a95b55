/*
 * Start-up steps for the app. It logs the version under the app-name tag and enables WebView
 * cookies, including file-scheme cookies. It schedules a CacheCleanupTask ten seconds later
 * through ThreadUtils's handler, creates the notification channels, and builds the bookmark
 * provider.
 */
package app.core;

import android.os.Handler;
import android.webkit.CookieManager;

import app.di3.AppComponent;
import app.tasks.TaskScheduler;
import app.util.ThreadUtils;

import com.evsanor.magnoliabn2.android.R;

public final class StartupInitializer {
  public static final void start(AppComponent component) {
    String version = "Started version " + component.appState.versionName;

    timber.log.Timber.Forest logger = timber.log.Timber.Forest;
    logger.tag(component.context.getString(R.string.app_name));
    logger.i(version);

    // A failure in cookie setup is logged and does not stop the steps that follow.
    try {
      CookieManager.getInstance().setAcceptCookie(true);
      CookieManager.setAcceptFileSchemeCookies(true);
    } catch (Throwable ex) {
      timber.log.Timber.e(ex);
    }

    // The task reaches TaskScheduler only after 10000 ms, and start returns without waiting for
    // it.
    Handler h = ThreadUtils.getHandler();
    h.postDelayed(new Runnable() {
      @Override
      public final void run() {
        TaskScheduler.scheduleTask(new CacheCleanupTask());
      }
    }, 10000L);

    // Channels are created on every start call, with the component's context.
    NotificationDialogs.ChannelSetup channelSetup = NotificationDialogs.ChannelSetup;
    channelSetup.createNotificationChannels(component.context);
    // Built now so that remote config overrides reach the settings from start-up on.
    component.bookmarkProvider.get();
  }
}
