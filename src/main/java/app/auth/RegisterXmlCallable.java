/*
 * Registers a user account through a universal-register server request built from XML fragments.
 * call() deauthorizes any existing service first. Then, under the settings store's lock, it looks
 * up a service with the given name and sends a request only when none exists or the one found is
 * not a registered user. It returns either the service found or the newly registered one. The
 * constructor shown sets the four social fields to null, so only the e-mail, password and device
 * id feed the request.
 */
package app.auth;

import app.service2.ServerRequest;
import com.evsanor.pressreader.android.core.Service;

import java.util.concurrent.Callable;

public final class RegisterXmlCallable implements Callable
{
  public final DeviceAuthorizer manager;

  public final Service service;

  public final String serviceName;

  public final String email;

  public final String password;

  public final String clientId;

  public final String socialIdentifier;

  public final String signature;

  public final String signatureTimestamp;

  public final String socialData;

  /**
   * deviceId is kept as clientId. It is later passed both to buildAuthenticationXml and as the
   * device argument of registerService.
   */
  public RegisterXmlCallable(DeviceAuthorizer manager, Service existingService, String customServiceName, String email, String password, String deviceId)
  {
    this.manager = manager;
    service = existingService;
    serviceName = customServiceName;
    this.email = email;
    this.password = password;
    clientId = deviceId;
    socialIdentifier = null;
    signature = null;
    signatureTimestamp = null;
    socialData = null;
  }

  @Override
  public final Object call() throws Exception
  {
    DeviceAuthorizer authorizer = manager;
    Service existing = service;
    String name = serviceName;
    String mail = email;
    String pass = password;
    String deviceId = clientId;
    String socialId = socialIdentifier;
    String sig = signature;
    String sigTimestamp = signatureTimestamp;
    String social = socialData;

    if (existing != null)
    {
      authorizer.settingsStore.deauthorize(existing, false);
    }

    AuthorizationManager store = authorizer.settingsStore;
    String baseUrl = authorizer.url;

    // Holding store.lock across the lookup and the registration keeps concurrent calls with the
    // same name from both sending a request.
    synchronized (store.lock)
    {
      Service registered = store.serviceRegistry.findByName(name);

      // only register when no registered-user service exists under this name
      if ((registered == null) || !registered.isRegisteredUser())
      {
        // Each optional social part is appended only when it is non-null, in a fixed order. With
        // all four null, the token stays the empty string.
        String token = "";

        if (socialId != null)
        {
          token += ("<social-identifier>" + socialId + "</social-identifier>");
        }

        if (sig != null)
        {
          token = token + "<signature>" + sig + "</signature>";
        }

        if (sigTimestamp != null)
        {
          token = token + "<signature-timestamp>" + sigTimestamp + "</signature-timestamp>";
        }

        if (social != null)
        {
          token = token + "<social-data>" + social + "</social-data>";
        }

        // Body layout: service-name, then the authentication XML, then resend-issues set to 0,
        // then advertising-id and vendor-id taken from the store's config.
        String data = "<service-name>" + name + "</service-name>" + store.buildAuthenticationXml(mail, pass, deviceId, token) + "<resend-issues>0</resend-issues>";

        data = data + "<advertising-id>" + store.config.advertisingId + "</advertising-id>";
        data = data + "<vendor-id>" + store.config.vendorId + "</vendor-id>";

        ServerRequest request = new ServerRequest("universal-register", false);

        // The request goes out with authEnabled false and the built fragment as its extra XML. The
        // result is registered with account type RegisteredUser.
        request.authEnabled = false;
        request.extraXml = data;
        registered = store.registerService(baseUrl, deviceId, request, Service.AccountType.RegisteredUser);
      }

      return registered;
    }
  }
}
