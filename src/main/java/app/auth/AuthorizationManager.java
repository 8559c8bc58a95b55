/*
 * Registers this device, or a user by ticket key, with a remote service through XML requests, and
 * removes a service by sending it an unregister request. registerDevice and registerByKey hold the
 * shared lock, return a stored service of the right account type if one exists, and otherwise
 * build the request XML and hand it to registerService. registerService attaches SAX listeners
 * that fill value holders, sends the request, and builds a Service from the holders. It then
 * writes the service to the local "services" table, the session holder and the service repository,
 * waits up to 60 seconds for user info, and posts events. Several small methods only forward to
 * deauthorize or to getDefaultService.
 */
package app.auth;

import android.content.ContentValues;
import android.sax.Element;
import android.text.TextUtils;

import app.service2.AccountApi;
import app.service2.BaseUrlLoader;
import app.service2.ServerRequest;
import app.service2.SubscriptionRepository;
import app.bus.EventBus;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.AuthService;
import com.evsanor.pressreader.android.core.net.exception.InvalidResponseException;
import com.evsanor.pressreader.android.core.net.exception.ResponseException;
import com.evsanor.pressreader.android.view.model.UserInfo;
import app.remoteconfig.AppPreferences;
import app.remoteconfig.DeviceIdProvider;
import dates.DateFormats;
import app.di3.AppComponent;
import events.NetworkEvent;
import io.reactivex.internal.functions.Functions;
import logging.Logger;
import io.reactivex.internal.observers.CallbackCompletableObserver;
import io.reactivex.internal.operators.observable.ObservableMap;
import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import app.core.ActionRunnable;
import app.core.ClickFlag;
import app.core.ServiceRepository;
import session.SessionHolder;
import session.SessionTokenMapper;
import io.reactivex.Maybe;
import kotlin.text.StringsKt;
import io.reactivex.internal.operators.maybe.MaybeCallbackObserver;
import io.reactivex.internal.operators.observable.ObservableIgnoreElementsCompletable;
import io.reactivex.internal.operators.single.SingleToObservable;

import java.text.SimpleDateFormat;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class AuthorizationManager {
    /**
     * Supplies the device identity values sent in requests and the service name that
     * getDefaultService registers under.
     */
    public final DeviceIdProvider config;
    public final ServiceRepository serviceRegistry;
    /**
     * Guards registerDevice and registerByKey, so that a second concurrent caller finds the
     * service the first one put in the repository instead of registering again.
     */
    public final Object lock = new Object();
    public final SessionHolder sessionHolder;
    public final AppPreferences prefs;

    public AuthorizationManager(AppPreferences appPreferences, DeviceIdProvider deviceIdProvider, ServiceRepository serviceRepository, SessionHolder sessionHolder) {
        this.prefs = appPreferences;
        this.config = deviceIdProvider;
        this.serviceRegistry = serviceRepository;
        this.sessionHolder = sessionHolder;
    }

    /**
     * Registers with a null url, so registerService does not mark the result offline; a stored
     * device account for config.serviceName is returned without a request.
     */
    public final Service getDefaultService() throws Exception {
        return registerDevice(null, this.config.serviceName);
    }

    /**
     * A stored service is reused only when it is a device account; any other account under the
     * same name is registered again as a device account. Each pass of the loop builds a fresh
     * request.
     */
    public final Service registerDevice(String url, String serviceName) throws Exception {
        synchronized (this.lock) {
            Service service = this.serviceRegistry.getService(serviceName);
            if (service != null && service.isDeviceAccount()) {
                return service;
            }
            int retryCount = 0;
            while (retryCount < 5) {
                ServerRequest serverRequest = new ServerRequest("register-device", false);
                String activationKey = "activationDeviceId";
                // The stored activation id is removed as soon as it is read, so on a retry it is
                // already gone and only the first attempt carries the activation-device-id
                // element.
                String activationDeviceId = this.prefs.mainPrefs.getString(activationKey, null);
                if (!TextUtils.isEmpty(activationDeviceId)) {
                    this.prefs.mainPrefs.edit().remove(activationKey).apply();
                }
                // Text values are html-encoded so that characters such as & or < in them cannot
                // break the request XML.
                StringBuilder stringBuilder = new StringBuilder("<service-name>");
                stringBuilder.append(TextUtils.htmlEncode(serviceName));
                stringBuilder.append("</service-name>");
                stringBuilder.append("<authentication>");
                stringBuilder.append("<user-name>");
                stringBuilder.append(TextUtils.htmlEncode(this.config.deviceIdSeed));
                stringBuilder.append("</user-name>");
                stringBuilder.append("<user-password>");
                stringBuilder.append(TextUtils.htmlEncode(this.config.hashedDeviceId));
                stringBuilder.append("</user-password>");
                stringBuilder.append("<client-number>");
                // The hash code is numeric, so it is appended without encoding.
                stringBuilder.append(this.config.deviceIdHashCode());
                stringBuilder.append("</client-number>");
                stringBuilder.append("<device-id>");
                stringBuilder.append(TextUtils.htmlEncode(this.config.deviceId));
                stringBuilder.append("</device-id>");
                if (!TextUtils.isEmpty(activationDeviceId)) {
                    stringBuilder.append("<activation-device-id>");
                    stringBuilder.append(TextUtils.htmlEncode(activationDeviceId));
                    stringBuilder.append("</activation-device-id>");
                }
                StringBuilder advertisingIdXml = new StringBuilder("<advertising-id>");
                advertisingIdXml.append(this.config.advertisingId);
                advertisingIdXml.append("</advertising-id>");
                stringBuilder.append(advertisingIdXml.toString());
                StringBuilder vendorIdXml = new StringBuilder("<vendor-id>");
                vendorIdXml.append(this.config.androidId);
                vendorIdXml.append("</vendor-id>");
                stringBuilder.append(vendorIdXml.toString());
                stringBuilder.append("</authentication>");
                stringBuilder.append("<client-name>");
                // This fixed client name is also the clientName passed to registerService below,
                // so the two always match.
                stringBuilder.append("My Phone");
                stringBuilder.append("</client-name>");
                stringBuilder.append("<resend-issues>0</resend-issues>");
                serverRequest.extraXml = stringBuilder.toString();
                try {
                    // Success returns at once. A ResponseException with status 206 leads to
                    // another pass; any other status is rethrown, and other exception types leave
                    // the method unchanged.
                    return registerService(url, "My Phone", serverRequest, Service.AccountType.DeviceAccount);
                } catch (ResponseException responseException) {
                    Logger.log(responseException);
                    // Only a 206 answer leads to another attempt.
                    if (responseException.statusCode == 206) {
                        // The loop goes on only while the value returned here is below 5; once it
                        // reaches 5 or more the loop ends and the method throws below.
                        retryCount = this.config.resolveDeviceId();
                    } else {
                        throw responseException;
                    }
                }
            }
        }
        // Reached only when the retry loop ends without a successful registration.
        throw new InvalidResponseException();
    }

    /**
     * Unlike registerDevice, a stored service is reused only when it is a registered-user account;
     * a device account under the same name is replaced by a registration with the ticket key.
     */
    public final Service registerByKey(String url, String serviceName, String ticketKey, String clientName) throws Exception {
        synchronized (this.lock) {
            Service service = this.serviceRegistry.getService(serviceName);
            if (service != null && service.isRegisteredUser()) {
                return service;
            }
            String serviceNameXml = "<service-name>" + serviceName + "</service-name>";
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(serviceNameXml);
            stringBuilder.append("<authentication>");
            stringBuilder.append("<ticket-key>");
            stringBuilder.append(TextUtils.htmlEncode(ticketKey));
            stringBuilder.append("</ticket-key>");
            stringBuilder.append("<client-number>");
            stringBuilder.append(this.config.deviceIdHashCode());
            stringBuilder.append("</client-number>");
            stringBuilder.append("<device-username>");
            stringBuilder.append(TextUtils.htmlEncode(this.config.deviceIdSeed));
            stringBuilder.append("</device-username>");
            stringBuilder.append("</authentication>");
            stringBuilder.append("<client-name>");
            stringBuilder.append(TextUtils.htmlEncode(clientName));
            stringBuilder.append("</client-name>");
            String requestXml = stringBuilder.toString();
            ServerRequest serverRequest = new ServerRequest("register-by-key", false);
            // Turned off here, as in the universal-register request; registerDevice leaves the
            // value that the ServerRequest constructor sets.
            serverRequest.authEnabled = false;
            serverRequest.extraXml = requestXml;
            return registerService(url, clientName, serverRequest, Service.AccountType.RegisteredUser);
        }
    }

    /**
     * Builds the authentication block followed by client-name, for example
     * "<authentication><user-name>bob</user-name>…</authentication><client-name>Tablet</client-name>".
     * The user name is trimmed before encoding but the password is not. extraAuthXml is inserted
     * unencoded just before the closing tag, so it must be well-formed XML or empty, as
     * UniversalRegisterTask passes. A null userName throws at trim.
     */
    public final String buildAuthenticationXml(String userName, String password, String clientName, String extraAuthXml) {
        StringBuilder stringBuilder = new StringBuilder("<authentication>");
        stringBuilder.append("<user-name>");
        stringBuilder.append(TextUtils.htmlEncode(userName.trim()));
        stringBuilder.append("</user-name>");
        stringBuilder.append("<user-password>");
        stringBuilder.append(TextUtils.htmlEncode(password));
        stringBuilder.append("</user-password>");
        stringBuilder.append("<client-number>");
        stringBuilder.append(this.config.deviceIdHashCode());
        stringBuilder.append("</client-number>");
        stringBuilder.append("<device-username>");
        stringBuilder.append(TextUtils.htmlEncode(this.config.deviceIdSeed));
        stringBuilder.append("</device-username>");
        stringBuilder.append(extraAuthXml);
        stringBuilder.append("</authentication>");
        stringBuilder.append("<client-name>");
        stringBuilder.append(TextUtils.htmlEncode(clientName));
        stringBuilder.append("</client-name>");
        return stringBuilder.toString();
    }

    /**
     * A null service does nothing. For a device account, the fetched token is stored as the
     * session id before the unregister request is sent; a failure to fetch it is only logged.
     */
    public final void deauthorize(Service service, boolean notifyChange) {
        if (service != null) {
            try {
                if (service.isDeviceAccount()) {
                    this.sessionHolder.sessionId = AuthService.fetchToken(service);
                }
            } catch (AuthService.TokenRetrievalException e) {
                Logger.log(e);
            }
            try {
                // A failed unregister is only logged, and the finally block still removes the
                // service from the repository, so the local removal happens whatever the server
                // answers.
                new ServerRequest("unregister", false).sendRequestWithDefaultTimeouts(service, null);
            } catch (Exception e) {
                Logger.log(e);
            } finally {
                StringBuilder stringBuilder = new StringBuilder("deauthorize | service == ");
                stringBuilder.append(service.getTitle());
                Logger.Tree tree = Logger.logger;
                tree.tag("AuthorizationManager");
                tree.debug(stringBuilder.toString());
                // notifyChange is passed on to the repository unchanged.
                this.serviceRegistry.removeService(service.getName(), notifyChange);
            }
        }
    }

    // The account screens reach the sign-out above and the device registration under the names
    // below: after an account is deleted or signed out (authorize, select, update, setActive) the
    // service is deauthorized, the flag telling the listeners of the removal; with no service left
    // the device is registered again (reset, commit, current, refresh), as a settings reset does.

    public final void authorize(Service service, boolean notifyChange) {
        // Like select, update and setActive below, this only forwards to deauthorize, so each call
        // unregisters the service and removes it from the repository.
        deauthorize(service, notifyChange);
    }

    public final void select(Service service, boolean notifyChange) {
        deauthorize(service, notifyChange);
    }

    public final void update(Service service, boolean notifyChange) {
        deauthorize(service, notifyChange);
    }

    public final void setActive(Service service, boolean notifyChange) {
        deauthorize(service, notifyChange);
    }

    /**
     * reset and commit discard the returned service; their only effect is the registration that
     * getDefaultService makes when no device account is stored.
     */
    public final void reset() throws Exception {
        getDefaultService();
    }

    public final void commit() throws Exception {
        getDefaultService();
    }

    /** The device account, registered again when signing out left none. */
    public final Service current() throws Exception {
        return getDefaultService();
    }

    /** As reset, for callers that declare no exception: a failed registration is rethrown unchecked. */
    public final void refresh() {
        try {
            getDefaultService();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Each holder starts empty and is filled by the listener attached to its element, so a holder
     * whose element is absent from the response stays null.
     */
    public final Service registerService(String url, String clientName, ServerRequest serverRequest, Service.AccountType accountType) throws Exception {
        ClickFlag activationNumberHolder = new ClickFlag<>();
        ClickFlag activationIdHolder = new ClickFlag<>();
        ClickFlag serviceUrlHolder = new ClickFlag<>();
        ClickFlag applicationUrlHolder = new ClickFlag<>();
        ClickFlag serviceNameHolder = new ClickFlag<>();
        ClickFlag displayNameHolder = new ClickFlag<>();
        ClickFlag userNameHolder = new ClickFlag<>();
        ClickFlag firstNameHolder = new ClickFlag<>();
        ClickFlag lastNameHolder = new ClickFlag<>();
        ClickFlag logonNameHolder = new ClickFlag<>();
        ClickFlag photoUrlHolder = new ClickFlag<>();
        ClickFlag accountNumberHolder = new ClickFlag<>();
        ClickFlag internalRefHolder = new ClickFlag<>();
        // Listeners must be attached before the request is sent, because the holders are read
        // right after sendRequestWithDefaultTimeouts returns.
        Element rootElement = serverRequest.responseElement;
        rootElement.getChild("activation-number").setEndTextElementListener(new XmlFlagSetter(activationNumberHolder, 0));
        rootElement.getChild("activation-id").setEndTextElementListener(new TextElementListener2(activationIdHolder, 0));
        rootElement.getChild("service-url").setEndTextElementListener(new DateTextListener(serviceUrlHolder, 0));
        rootElement.getChild("baseapplication-url").setEndTextElementListener(new XmlTextSetter(applicationUrlHolder, 0));
        rootElement.getChild("service-name").setEndTextElementListener(new XmlFlagSetterAlt(serviceNameHolder, 0));
        rootElement.getChild("display-service-name").setEndTextElementListener(new ElementValueListener(displayNameHolder, 0));
        // The top-level user-name and the user-profile user-name both feed userNameHolder.
        rootElement.getChild("user-name").setEndTextElementListener(new DateListener(userNameHolder, 0));
        Element child = rootElement.getChild("user-profile");
        child.getChild("first-name").setEndTextElementListener(new TextIfEmptyListener(firstNameHolder, 0));
        child.getChild("last-name").setEndTextElementListener(new ParsedItemListener(lastNameHolder, 0));
        child.getChild("user-name").setEndTextElementListener(new HolderTextListener(userNameHolder, 0));
        child.getChild("logon-name").setEndTextElementListener(new ServiceTextListener(logonNameHolder, 0));
        child.getChild("profile-photo-url").setEndTextElementListener(new TextFieldListener(photoUrlHolder, 0));
        child.getChild("account-number").setEndTextElementListener(new DelayTextListener(accountNumberHolder, 0));
        child.getChild("internal-ref-number").setEndTextElementListener(new ElementTextSetter(internalRefHolder, 0));
        serverRequest.sendRequestWithDefaultTimeouts(null, url);
        // Only activation-number and service-url are required; every other field may stay null.
        if (activationNumberHolder.value == null || serviceUrlHolder.value == null) {
            throw new InvalidResponseException();
        }
        String accountNumberText = (String) accountNumberHolder.value;
        SimpleDateFormat simpleDateFormat = DateFormats.dateFormat;
        long rowId = -1L;
        long accountNumber;
        try {
            // Long.parseLong throws NumberFormatException for null as well as for non-numeric
            // text, so a missing or malformed account number is stored as -1.
            accountNumber = Long.parseLong(accountNumberText);
        } catch (NumberFormatException e) {
            Logger.log(e);
            accountNumber = -1L;
        }
        String name = (String) serviceNameHolder.value;
        String displayName = (String) displayNameHolder.value;
        String serviceUrl = (String) serviceUrlHolder.value;
        String applicationUrl = (String) applicationUrlHolder.value;
        String userName = (String) userNameHolder.value;
        String activationNumber = (String) activationNumberHolder.value;
        String activationId = (String) activationIdHolder.value;
        String logonName = (String) logonNameHolder.value;
        String firstName = (String) firstNameHolder.value;
        String lastName = (String) lastNameHolder.value;
        String photoUrl = (String) photoUrlHolder.value;
        String internalRefNumber = (String) internalRefHolder.value;
        Service service = new Service();
        service.accountNumber = accountNumber;
        service.name = name;
        service.setTitle(displayName);
        service.clientName = clientName;
        service.serviceUrl = serviceUrl;
        // An empty or missing application url falls back to a fixed default address.
        service.applicationUrl = TextUtils.isEmpty(applicationUrl) ? "http://www.newsportal.example/newsportal/" : applicationUrl;
        service.setUserName(userName);
        service.activationNumber = activationNumber;
        // The token starts out equal to the activation number.
        service.token = activationNumber;
        service.accountType = accountType;
        service.activationId = activationId;
        service.logonName = logonName;
        // Either missing name part becomes "", so first "Jane" with no last name gives "Jane " and
        // two missing parts give " ".
        String fullName = String.format("%s %s", firstName == null ? "" : firstName, lastName == null ? "" : lastName);
        // Trims characters up to and including the space from both ends.
        int end = fullName.length() - 1;
        int start = 0;
        boolean startFound = false;
        // Example: " Smith" (length 6) skips the space to start 1, stops at 'S', finds 'h' at end
        // 5 not blank, and yields "Smith". For " ", start moves to 1 past end 0, giving the empty
        // string.
        while (start <= end) {
            boolean isBlank = fullName.charAt(startFound ? end : start) <= ' ';
            if (!startFound) {
                if (!isBlank) {
                    startFound = true;
                    continue;
                }
                start++;
                continue;
            }
            if (!isBlank) {
                break;
            }
            end--;
        }
        service.fullName = fullName.subSequence(start, end + 1).toString();
        service.photoUrl = photoUrl;
        service.setUrl(url);
        Service.applyInternalRefNumber(service, internalRefNumber);
        try {
            // The service is active when its name equals the app's default service name, ignoring
            // case; a failure here is logged and leaves active as it was.
            service.active = StringsKt.equals(AppComponent.getInstance().appState.defaultServiceName, name, true);
        } catch (Exception e) {
            Logger.logger.error(e);
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("name", service.getName());
        contentValues.put("display_name", service.getTitle());
        contentValues.put("client_name", service.clientName);
        contentValues.put("url", service.serviceUrl);
        contentValues.put("application_url", service.applicationUrl);
        contentValues.put("user_name", service.getUserName());
        contentValues.put("activation_number", service.activationNumber);
        // 1 marks a registered-user account, 0 any other account type.
        contentValues.put("activation_type", Integer.valueOf(service.isRegisteredUser() ? 1 : 0));
        contentValues.put("activation_id", service.getActivationId());
        contentValues.put("online_view_url", service.onlineViewUrl);
        contentValues.put("logon_name", service.logonName);
        contentValues.put("full_name", service.fullName);
        contentValues.put("photo_url", service.photoUrl);
        contentValues.put("account_number", Long.valueOf(service.accountNumber));
        UserInfo userInfo = service.userInfo;
        if (userInfo != null) {
            contentValues.put("user_info", userInfo.toJson().toString());
        }
        try {
            // Deleting by name before the insert means each name has at most one row. If either
            // call throws, the error is logged and rowId stays -1.
            AppComponent.getInstance().downloadManager.getLibrary().delete("services", "name=?", new String[]{service.getName()});
            rowId = AppComponent.getInstance().downloadManager.getLibrary().insert("services", null, contentValues);
        } catch (Exception e) {
            Logger.log(e);
        }
        service.serviceId = rowId;
        // Only registrations given an explicit url are marked offline; getDefaultService passes
        // null.
        if (!TextUtils.isEmpty(url)) {
            service.setOffline(true);
        }
        service.onlineViewUrl = BaseUrlLoader.fetchBaseUrl(service);
        this.sessionHolder.service = service;
        SessionHolder holder = this.sessionHolder;
        String sessionId = holder.sessionId;
        // The session token is refreshed in the background on the io scheduler only when a session
        // id exists and the current service is an active registered user; nothing waits for the
        // result.
        if (sessionId != null && holder.currentService().active && holder.currentService().isRegisteredUser()) {
            Observable source = Observable.just(holder.context);
            SessionTokenMapper mapper = new SessionTokenMapper(sessionId, holder);
            new ObservableMap<>(source, mapper).subscribeOn(Schedulers.io()).subscribe();
        }
        this.config.saveDeviceId();
        ServiceRepository repository = this.serviceRegistry;
        // put replaces any earlier service under the same name before the repository is persisted.
        repository.services.put(service.getName(), service);
        repository.persist();
        // ActionRunnable is given the latch, and the wait ends when the latch counts down or after
        // 60 seconds. await's timeout result is ignored and an interrupt is only logged, so
        // registration continues in every case.
        CountDownLatch countDownLatch = new CountDownLatch(1);
        Single userInfoSource = AccountApi.getUserInfo(service);
        SingleToObservable observableWrapper = new SingleToObservable<>(userInfoSource);
        Completable completion = new ObservableIgnoreElementsCompletable(observableWrapper);
        ActionRunnable countDown = new ActionRunnable(countDownLatch, 0);
        completion.subscribe(new CallbackCompletableObserver(countDown));
        try {
            countDownLatch.await(60L, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Logger.logger.error(e);
        }
        // Subscription status is requested without waiting; the value is dropped by an empty
        // consumer.
        Maybe statusStream = SubscriptionRepository.subscriptionStatusObservable(service);
        io.reactivex.functions.Consumer mainHandle = Functions.emptyConsumer();
        statusStream.subscribe(new MaybeCallbackObserver<>(mainHandle, io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION));
        // Cached subscriptions for this service are cleared so that they are fetched again for the
        // new registration.
        repository.subscriptionsCache.removeServiceSubscriptions(service);
        // The event pairs the new service with the one removed last; clearing lastRemovedService
        // afterwards keeps a later event from carrying it again.
        EventBus.bus.post(new NetworkEvent(service, repository.lastRemovedService));
        // The account screens hear of the account now in use.
        EventBus.bus.post(new app.events.AccountEvent(service));
        repository.lastRemovedService = null;
        return service;
    }
}
