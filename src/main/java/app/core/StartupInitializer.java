package app.core;

import android.os.Handler;
import android.webkit.CookieManager;

import app.di3.AppComponent;
import app.tasks.TaskScheduler;
import app.util.ThreadUtils;

import com.evsanor.magnoliabn2.android.R;

/**
 * Runs once at app start: logs the app name and version, enables WebView cookies, queues cache
 * cleanup and creates notification channels.
 */
public final class StartupInitializer {
  public static final void start(AppComponent component) {
    String version = "Started version " + component.appState.version;

    cv.a_2.a_3 logger = cv.a_2.a;
    logger.o(component.context.getString(R.string.app_name));
    logger.g(version);

    // Cookie setup is guarded because a failure here is only logged and must not stop the rest of
    // startup.
    try {
      CookieManager.getInstance().setAcceptCookie(true);
      CookieManager.setAcceptFileSchemeCookies(true);
    } catch (Throwable ex) {
      cv.a_2.a.d(ex);
    }

    // The 10 second delay keeps cache cleanup off the startup path; scheduling happens later on
    // the handler's thread.
    Handler h = ThreadUtils.getHandler();
    h.postDelayed(new Runnable() {
      @Override
      public final void run() {
        TaskScheduler.scheduleTask(new CacheCleanupTask());
      }
    }, 10000L);

    NotificationDialogs.ChannelSetup channelSetup = NotificationDialogs.channelSetup;
    channelSetup.createNotificationChannels(component.context);
  }
}
