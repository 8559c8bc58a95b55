/*
 * Static network helpers built on ConnectivityManager and WifiManager, reached through appContext.
 * getNetworkState remembers the last NetworkInfo it saw. When the state changes, it pushes
 * isConnected onto connectionStateSubject, and subscribeOnlineStatus and its aliases deliver that
 * value on the Android main thread. Change events therefore fire only as a side effect of calls
 * such as isConnected, isOnline or isMobileNetwork.
 */
package app.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import app.di3.AppComponent;

import java.math.BigInteger;

public final class NetworkUtils {
  /**
   * Must be set before any method other than parseMacAddress runs, because the system-service
   * lookups dereference it.
   */
  public static Context appContext;

  /**
   * The first getNetworkState call only records a value here. No event fires until a later call
   * sees a different state.
   */
  public static NetworkInfo lastNetworkInfo;

  /**
   * Emits only when getNetworkState detects a change. A PublishSubject gives late subscribers no
   * earlier value.
   */
  public static io.reactivex.subjects.PublishSubject<Boolean> connectionStateSubject = io.reactivex.subjects.PublishSubject.create();

  /**
   * While true, isConnected returns false without probing, so no change event can fire either.
   */
  public static boolean isChecking;

  public static boolean offlineMode;

  /**
   * Returns null for null or empty input, and for text that is not hex once the colons are
   * removed.
   */
  public static BigInteger parseMacAddress(String macAddress) {
    if (TextUtils.isEmpty(macAddress))
      return null;

    // A 17-character address, six two-digit groups with five colons, is kept as it is. Otherwise
    // any one-digit group gets a leading zero, so "a:b:c:d:e:f" becomes "0a0b0c0d0e0f".
    if (macAddress.length() != 17) {
      String[] elements = macAddress.split(":");
      for (int i = 0; i < elements.length; i++) {
        String item = elements[i];
        if (item.length() == 1) {
          elements[i] = "0" + item;
        }
      }
      macAddress = TextUtils.join("", elements);
    }
    try {
      // Colons left in the 17-character form are stripped here. A non-hex character makes
      // BigInteger throw, and that is logged and gives null.
      return new BigInteger(macAddress.replace(":", ""), 16);
    } catch (Throwable ex) {
      timber.log.Timber.e(ex);
    }
    return null;
  }

  /**
   * Returns the SSID only while isOnWifi is true and WifiInfo reports a non-empty SSID. Otherwise
   * it returns null.
   */
  public static String getWifiSsid() {
    String wifiName = null;
    if (isOnWifi()) {
      WifiManager manager = (WifiManager) appContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
      if (manager != null) {
        WifiInfo wifiInfo = manager.getConnectionInfo();
        if (wifiInfo != null && !TextUtils.isEmpty(wifiInfo.getSSID())) {
          wifiName = wifiInfo.getSSID();
        }
      }
    }
    return wifiName;
  }

  public static boolean isConnected() {
    if (isChecking) {
      return false;
    }
    NetworkInfo.State connectedState = NetworkInfo.State.CONNECTED;
    return connectedState == getNetworkState();
  }

  /**
   * Returns UNKNOWN when there is no connectivity service, no active network, or a
   * SecurityException.
   */
  private static NetworkInfo.State getNetworkState() {
    ConnectivityManager manager = ((ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE));
    if (manager != null) {
      try {
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        if (networkInfo != null) {
          // lastNetworkInfo is updated before the nested isConnected call. That inner call then
          // compares against the new info, so it does not fire the same change twice.
          boolean fireEvent = lastNetworkInfo != null && lastNetworkInfo.getState() != networkInfo.getState();
          lastNetworkInfo = networkInfo;
          if (fireEvent) {
            connectionStateSubject.onNext(isConnected());
          }
          return networkInfo.getState();
        }

      } catch (SecurityException ex) {
        timber.log.Timber.e(ex);
      }
    }
    return NetworkInfo.State.UNKNOWN;
  }

  /**
   * True only for a connected active network of type TYPE_WIFI. Any exception is logged and gives
   * false.
   */
  public static boolean isOnWifi() {
    ConnectivityManager manager = ((ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE));
    if (manager == null) {
      return false;
    }
    try {
      NetworkInfo networkInfo = manager.getActiveNetworkInfo();
      return networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI && networkInfo.isConnected();

    } catch (Throwable ex) {
      timber.log.Timber.e(ex);
    }
    return false;
  }

  /**
   * Delivers connection changes to the given consumer on the scheduler from AndroidSchedulers.mainThread().
   */
  public static io.reactivex.disposables.Disposable subscribeOnlineStatus(io.reactivex.functions.Consumer<? super Boolean> d) {
    // Stream errors go to ErrorConsumer.DEFAULT_HANDLER instead of reaching d.
    app.di3.ErrorConsumer errorHandler = app.di3.ErrorConsumer.DEFAULT_HANDLER;
    return connectionStateSubject.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(d, errorHandler);
  }

  public static boolean isOnline() {
    return isConnected();
  }

  public static boolean isWifi() {
    return isOnWifi();
  }

  /** Connected through a network other than Wi-Fi. */
  public static boolean isMobileNetwork() {
    return isConnected() && !isOnWifi();
  }

  /**
   * observe, observeConnection and observeOnlineStatus all return subscribeOnlineStatus(d).
   * Disposing the result stops delivery.
   */
  public static io.reactivex.disposables.Disposable observe(io.reactivex.functions.Consumer<? super Boolean> d) {
    return subscribeOnlineStatus(d);
  }

  public static io.reactivex.disposables.Disposable observeConnection(io.reactivex.functions.Consumer<? super Boolean> d) {
    return subscribeOnlineStatus(d);
  }

  public static io.reactivex.disposables.Disposable observeOnlineStatus(io.reactivex.functions.Consumer<? super Boolean> d) {
    return subscribeOnlineStatus(d);
  }

  /**
   * The signed-in check runs first, so a signed-out user triggers no network probe. The result is
   * true only when the device is connected on a non-Wi-Fi network.
   */
  public static boolean isCellularAllowed() {
    AppComponent component = AppComponent.getInstance();
    return component.getUser().isSignedIn() && !isOnWifi() && isConnected();
  }
}
