/*
 * Callable that first deauthorizes any existing service. It then registers the device by key,
 * using the authorizer's URL, its device store's id, and the given service name and token, and
 * returns the registration result.
 */
package app.auth;

import com.evsanor.pressreader.android.core.Service;

import java.util.concurrent.Callable;

public final class RegisterCallable implements Callable
{
  public final DeviceAuthorizer manager;

  public final Service service;

  public final String serviceName;

  public final String authToken;

  @Override
  public final Object call() throws Exception
  {
    DeviceAuthorizer authorizer = manager;
    Service existing = service;
    String name = serviceName;
    String token = authToken;

    // Deauthorize is called with false. With no existing service, registration goes straight
    // ahead.
    if (existing != null)
    {
      authorizer.settingsStore.deauthorize(existing, false);
    }

    return authorizer.settingsStore.registerByKey(authorizer.url, authorizer.deviceStore.deviceId, name, token);
  }

  public RegisterCallable(DeviceAuthorizer manager, Service service, String serviceName, String authToken)
  {
    this.manager = manager;
    this.service = service;
    this.serviceName = serviceName;
    this.authToken = authToken;
  }
}
