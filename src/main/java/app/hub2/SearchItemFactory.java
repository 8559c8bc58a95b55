/*
 * Runnable with two shared instances. NO_OP, kind 0, returns at once. TWITTER_INIT, like any other
 * kind, runs calls on the Twitter SDK core object, wraps its TwitterSession store in a
 * SessionWatcher, and ties that watcher to the application's activity lifecycle.
 */
package app.hub2;

import android.app.Application;

import com.twitter.sdk.android.core.TwitterSession;

import sdk.SdkRuntime;
import session.LifecycleCallbacksAdapter;
import session.LifecycleManager;
import session.SessionStore;
import session.SessionWatcher;

public final class SearchItemFactory
  implements Runnable
{
  public static final SearchItemFactory NO_OP = new SearchItemFactory(0);
  public static final SearchItemFactory TWITTER_INIT = new SearchItemFactory(1);
  public final int kind;
  
  public SearchItemFactory(int kind)
  {
    this.kind = kind;
  }
  
  @Override
  public final void run()
  {
    switch (kind)
    {
    case 0:
      return;
    default:
      {
        com.twitter.sdk.android.core.b_2 core = com.twitter.sdk.android.core.b_2.i;
        core.a.b();
        core.b.b();
        core.b();
        SessionStore<TwitterSession> sessionStore = core.c;
        LifecycleManager lifecycleManager = SdkRuntime.getInstance().lifecycleManager;
        // The watcher only takes effect if the lifecycle manager has a wrapper with an
        // application; otherwise it is built but never registered.
        SessionWatcher watcher = new SessionWatcher(sessionStore);
        LifecycleManager.CallbacksWrapper wrapper = lifecycleManager.callbacksWrapper;
        if (wrapper != null)
        {
          Application application = wrapper.application;
          if (application != null)
          {
            LifecycleCallbacksAdapter callbacks = new LifecycleCallbacksAdapter(watcher);
            application.registerActivityLifecycleCallbacks(callbacks);
            // The callbacks are also recorded in registeredCallbacks, so the wrapper keeps every
            // adapter it attached.
            wrapper.registeredCallbacks.add(callbacks);
          }
        }
        return;
      }
    }
  }
}
