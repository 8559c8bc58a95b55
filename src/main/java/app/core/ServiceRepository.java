package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.bus.EventBus;
import app.config.AppFlags;
import app.database2.SqlQueries;
import app.di3.AppComponent;
import events.ServiceRemovedEvent;
import app.remoteconfig.AppConfiguration;
import app.remoteconfig.DeviceIdProvider;
import subscriptions.SubscriptionManager;
import app.cache.SubscriptionCache;
import app.util.Closeables;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.view.model.UserInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * In-memory view of the stored services, keyed by name and loaded once in the constructor.
 */
public final class ServiceRepository implements ServiceManager {

  public final HashMap<String, Service> servicesMap;

  /** The same map as servicesMap, under the name the account code uses. */
  public final HashMap<String, Service> services;

  public final Context context;

  public final DataRepository db;

  public final DeviceIdProvider generalInfo;

  public final AppConfiguration appConfiguration;

  public final SubscriptionCache subscriptionsCache;

  /**
   * Names of all services joined together, rebuilt by refreshHash after any change to the map.
   */
  public String servicesHash;

  public Service lastRemovedService;

  /** The service switchService chose; it is the selected one while it stays in the map. */
  public String switchedServiceName;

  public static final ServiceIdCalculator ID_SUMMER = new ServiceIdCalculator();

  public ServiceRepository(Context context, DataRepository db, DeviceIdProvider generalInfo, AppConfiguration appConfiguration, SubscriptionCache subscriptionsCache) {
    this.servicesMap = new HashMap<>();
    this.services = this.servicesMap;

    this.context = context;
    this.generalInfo = generalInfo;
    this.appConfiguration = appConfiguration;
    this.subscriptionsCache = subscriptionsCache;

    this.db = db;
    refresh();
  }

  /** Reloads the services from the services table. */
  public final void refresh() {
    servicesMap.clear();
    SQLiteDatabase database = db.getDatabase();
    // Loads every row of the services table. A duplicate name replaces the earlier row, so the
    // last row read wins.
    Cursor cursor = SqlQueries.query(database, "services", null, null, null, null);
    if (cursor != null) {
      Throwable failure = null;

      try {
        int idId = cursor.getColumnIndex("id");
        int idName = cursor.getColumnIndex("name");
        int idTitle = cursor.getColumnIndex("display_name");
        int idRegion = cursor.getColumnIndex("client_name");
        int idCountry = cursor.getColumnIndex("url");
        int idLanguage = cursor.getColumnIndex("application_url");
        int idUsername = cursor.getColumnIndex("user_name");
        int idToken = cursor.getColumnIndex("activation_number");
        int idAccountType = cursor.getColumnIndex("activation_type");
        int idActivationId = cursor.getColumnIndex("activation_id");
        // The database column names differ from the fields they fill; keep each index paired with
        // its field.
        int idDeviceId = cursor.getColumnIndex("online_view_url");
        int idFallbackName = cursor.getColumnIndex("logon_name");
        int idLocalizedName = cursor.getColumnIndex("full_name");
        int idServiceEventsDir = cursor.getColumnIndex("photo_url");
        int idCreatedTime = cursor.getColumnIndex("account_number");
        int idUserInfo = cursor.getColumnIndex("user_info");

        while(true) {
          if (!cursor.moveToNext()) {
            break;
          }

          Service service = new Service();
          service.serviceId = cursor.getLong(idId);
          String name = cursor.getString(idName);
          service.name = name;
          service.setTitle(cursor.getString(idTitle));
          service.region = cursor.getString(idRegion);
          service.country = cursor.getString(idCountry);
          service.language = cursor.getString(idLanguage);
          service.username = cursor.getString(idUsername);
          service.token = cursor.getString(idToken);
          service.activationNumber = service.token;
          // Only activation type 1 means a registered user; any other value means a device
          // account.
          service.accountType = cursor.getInt(idAccountType) == 1 ? Service.AccountType.RegisteredUser : Service.AccountType.DeviceAccount;
          String activationId = cursor.getString(idActivationId);
          service.activationId = activationId;
          service.deviceId = cursor.getString(idDeviceId);
          // The URL and the opt-out and offline flags come from the "services" preferences keyed
          // by name, not from the table.
          service.setUrl(context.getSharedPreferences("services", Context.MODE_PRIVATE).getString(service.getName() + "_url", null));
          service.setOptedOut(context.getSharedPreferences("services", Context.MODE_PRIVATE).getBoolean(service.getName() + "_optout", false));
          service.setOffline(context.getSharedPreferences("services", Context.MODE_PRIVATE).getBoolean(service.getName() + "_offline", false));
          service.fallbackName = cursor.getString(idFallbackName);
          service.localizedName = cursor.getString(idLocalizedName);
          service.userInfo = new UserInfo(cursor.getString(idUserInfo));
          service.sourceKey = cursor.getString(idServiceEventsDir);

          // When the created time cannot be read it becomes -1 instead of failing the whole load.
          try {
            service.createdTime = cursor.getLong(idCreatedTime);
          } catch (Exception ex) {
            timber.log.Timber.e(ex);
            service.createdTime = -1L;
          }
          // A service is active when all services are active, or when its name matches the
          // configured service name, ignoring case.
          service.active = AppFlags.allServicesActive || kotlin.text.StringsKt.equals(generalInfo.serviceName, service.getName(), true);
          this.servicesMap.put(service.getName(), service);
        }
      } catch (Throwable ex) {
        failure = ex;
        throw ex;
      } finally {
        Closeables.closeQuietly(cursor, failure);
      }
    }
    // Runs even when the query returns no cursor, leaving the hash of an empty map.
    this.refreshHash();
  }

  public final Service findById(Long id) {
    if(id == null) return null;
    // Linear scan; the Long is unboxed, so values are compared, not references.
    for (Service service : servicesMap.values()) {
      long serviceId = service.serviceId;
      if(id == serviceId) return service;
    }
    return null;
  }

  public final Service getServiceOrDefault(String serviceName) {
    Service service = this.getService(serviceName);
    if(service == null) service = this.getDefaultService();
    return service;
  }

  /**
   * Get the service with the highest id.
   * @return the service with the highest id, null if no services are present.
   */
  public final Service getLatestService() {
    ArrayList<Service> services = (ArrayList)this.getAllServices();
    Service latestService = null;
    for (Service service : services) {
      // On equal ids the service seen first is kept; the map gives no fixed order.
      if(latestService != null && latestService.serviceId >= service.serviceId) continue;
      latestService = service;
    }
    return latestService;
  }

  /**
   * Get the services whose offline flag is set.
   * @return the services whose offline flag is set
   */
  public final List<Service> getEnabledServices() {
    Iterable<Service> services = this.getAllServices();
    ArrayList<Service> enabledServices = new ArrayList<>();

    for (Service service : services) {
      if(service.offline) enabledServices.add(service);
    }
    return enabledServices;
  }

  /**
   * Get the first enabled service when content is enabled, otherwise the default service.
   */
  public final Service getSelectedService() {
    Service switched = switchedServiceName != null ? servicesMap.get(switchedServiceName) : null;
    if (switched != null) return switched;
    AppComponent component = AppComponent.getInstance();
    // When content is enabled this is the first offline-flagged service from CollectionsKt.firstOrNull, otherwise
    // the default service.
    return component.getContent().isEnabled()
            ? kotlin.collections.CollectionsKt.firstOrNull(this.getEnabledServices())
            : this.getDefaultService();
  }

  public final Service currentService() {
    return getSelectedService();
  }

  public final Service getPrimaryService() {
    return getSelectedService();
  }

  /** Makes the named service the selected one; notify rebuilds the hash and re-probes reachability. */
  public final void switchService(String name, boolean notify) {
    switchedServiceName = name;
    if (notify) notifyServicesChanged();
  }

  /** True when the given services are exactly the stored ones, compared by name. */
  public final boolean isSameServices(List<Service> services) {
    if (services == null || services.size() != servicesMap.size()) return false;
    for (Service service : services) {
      if (!servicesMap.containsKey(service.getName())) return false;
    }
    return true;
  }

  public final Service getDefaultService() {
      // Returns null with no services; without the all-active flag it also returns null if the
      // configured name is missing.
      if(this.servicesMap.size() == 0) return null;
      Service service;
      if (AppFlags.allServicesActive) {
        Collection<Service> values = servicesMap.values();
        service = kotlin.collections.CollectionsKt.first(values);
      } else {
        service = getService(generalInfo.serviceName);
      }
    return service;
  }

  /**
   * Check whether a registered user service has no offline flag set.
   * @return true if such a service exists
   */
  public final boolean hasPendingService() {
    ArrayList<Service> services = (ArrayList)getAllServices();
    for (Service service : services) {
      if(service.isRegisteredUser() && !service.offline){
        return true;
      }
    }
    return false;
  }


  /**
   * Removes a service.
   */
  public final void removeService(String name, boolean isSignOut) {
    // Remove service from the collection
    Service removedService = servicesMap.get(name);
    // The service leaves the map first so the hash rebuilt next no longer includes it.
    servicesMap.remove(name);

    // Refresh hash
    refreshHash();

    // Remove stored data
    SharedPreferences preferences =
            context.getSharedPreferences("services", Context.MODE_PRIVATE);
    // Preferences are removed even when no service has this name.
    preferences.edit()
            .remove(name + "_url")
            .remove(name + "_optout")
            .remove(name + "_offline")
            .apply();

    // Remove the service row
    if (removedService != null) {
      SQLiteDatabase db = AppComponent.getInstance().downloadManager.getDatabase();
      if (db != null) {
        try {
          // The row is matched by ROWID against serviceId; a delete failure is logged and removal
          // still goes on.
          db.delete("services", "ROWID=?",
                  new String[] {String.valueOf(removedService.serviceId)});
        } catch (Exception ex) {
          timber.log.Timber.e(ex);
        }
      }

      SubscriptionManager.subscriptionDao.deleteByService(removedService);
      subscriptionsCache.removeServiceSubscriptions(removedService);

      // Set only when a service was actually removed; the event is posted after all local cleanup.
      lastRemovedService = removedService;
      EventBus.instance.post(new ServiceRemovedEvent(removedService, isSignOut));
    }
  }

  public final Service getService(String name) {
    return this.servicesMap.get(name);
  }

  public final Service getService(Long id) {
    return findById(id);
  }

  public final Service getCurrentService() {
    return getSelectedService();
  }

  public final Service getActiveService() {
    return getSelectedService();
  }

  /**
   * The current service's latest read issues, as the catalogue update stored them from
   * user/getlatestreadissues (my_library_recent_orders), in the record form it wrote.
   */
  public final List<app.catalog3.IssueRecord> getLastIssues() {
    ArrayList<app.catalog3.IssueRecord> issues = new ArrayList<>();
    Service service = getCurrentService();
    SQLiteDatabase database = service != null ? db.getDatabase() : null;
    if (database == null) {
      return issues;
    }
    Cursor cursor = database.query("my_library_recent_orders", new String[]{"CID", "issue_date", "width", "height"},
        "service_id=?", new String[]{String.valueOf(service.serviceId)}, null, null, null);
    try {
      while (cursor.moveToNext()) {
        app.catalog3.IssueRecord record = new app.catalog3.IssueRecord();
        record.timestamp = service.serviceId;
        record.expungeId = cursor.getString(0);
        record.activatedDate = new java.util.Date(cursor.getLong(1));
        record.issueVersion = cursor.getInt(2);
        record.layoutVersion = cursor.getInt(3);
        issues.add(record);
      }
    } finally {
      cursor.close();
    }
    return issues;
  }

  public final Service findService(String name) {
    return getService(name);
  }

  public final Service findService(Long id) {
    return getService(id);
  }

  public final Service findByName(String name) {
    return getService(name);
  }

  /** The service of that name; the current one for an item of no service's (null name). */
  public final Service findServiceByName(String name) {
    return name == null ? getCurrentService() : getService(name);
  }

  public final Service getServiceByName(String name) {
    return getService(name);
  }

  public final Service getPreferredService() {
    return getSelectedService();
  }

  /** True when any stored service belongs to a registered user. */
  public final boolean hasAccounts() {
    for (Service service : getAllServices()) {
      if (service.isRegisteredUser()) {
        return true;
      }
    }
    return false;
  }

  /** The registered-user services without the offline flag, as hasPendingService counts them. */
  public final List<Service> getPendingServices() {
    List<Service> pending = new ArrayList<>();
    for (Service service : getAllServices()) {
      if (service.isRegisteredUser() && !service.offline) {
        pending.add(service);
      }
    }
    return pending;
  }

  /**
   * Called after a service was put into the map directly (its row and preferences are already
   * written), so the hash matches the map again.
   */
  public final void persist() {
    refreshHash();
  }

  /** A service became valid: the hash is rebuilt and reachability re-probes for its listeners. */
  public final void notifyServicesChanged() {
    refreshHash();
    ServiceReachability.requestRefresh(AppComponent.getInstance().getContent());
  }

  public final boolean hasServices() {
    return !this.servicesMap.isEmpty();
  }

  public final List<Service> getServices() {
    return getAllServices();
  }

  public final List<Service> getAllServices() {
    // A copy, so callers can change it without touching the map.
    return new ArrayList<>(this.servicesMap.values());
  }

  public final void refreshHash() {
    // Built from service names through ServiceKeyExtractor.
    this.servicesHash = kotlin.collections.CollectionsKt.joinToString(this.getAllServices(), ", ", "", "", -1, "...", ServiceKeyExtractor.INSTANCE);
  }


  /** Sums the ids of the given services. */
  public static final class ServiceIdCalculator {
    public final long sum(List<Service> services) {
      long sum = 0L;
      for (Service service : services) {
        // The sum is a long, so e.g. ids 3 and 5 give 8; very large ids can overflow.
        sum += service.serviceId;
      }

      return sum;
    }
  }
}
