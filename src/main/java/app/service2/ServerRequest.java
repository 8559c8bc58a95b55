/*
 * Sends XML POST requests to a server and turns each reply into an error code, error message,
 * device list and queued server commands, then acts on the error code. The static part holds the
 * server address map, the serverManager that maps a selected entry to a live address, and a
 * command queue shared by all requests and locked on itself. Per request, the constructor prepares
 * either a raw XmlElement tree or SAX listeners, and sendRequest builds the envelope, posts it,
 * parses the reply, updates the service and dispatches errors. Separate static helpers download
 * files and stream-parse GET responses.
 */
package app.service2;

import android.net.TrafficStats;
import android.sax.Element;
import android.sax.RootElement;
import android.text.TextUtils;
import android.util.Xml;

import app.appinfo.ClientState;
import app.catalog3.CatalogCache;
import app.catalog3.Language;
import app.core.ClickFlag;
import app.core.NetworkUtils;
import app.di3.AppComponent;
import app.dispatch2.AtomicFlags;
import app.bus.EventBus;
import streams.StreamUtils;
import app.library3.IntValueListener;
import app.library3.TextFlagListener;
import logging.Logger;
import app.remoteconfig.AppConfiguration;
import app.serviceevents.ServiceErrorEvent;
import app.serviceevents.ServiceReloadEvent;
import app.util.ClientStateImpl;
import app.util.DeviceUtils;
import app.xml.XmlElement;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.exception.DeviceLimitException;
import com.evsanor.pressreader.android.core.net.exception.ResponseException;
import com.evsanor.pressreader.android.devicemanagement.model.AccountDevice;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;

import javax.net.ssl.SSLException;

import org.xml.sax.ContentHandler;

import subscriptions.EndTextListener;

/**
 * One instance describes one request; its public fields are configured before sendRequest and hold
 * the parsed results afterwards.
 */
public final class ServerRequest {
    public static final HashMap<String, String> serverUrls = new HashMap<>();
    /**
     * Both names refer to the same map object, so a change made through either one is seen through
     * the other.
     */
    public static final HashMap<String, String> servers = serverUrls;
    /**
     * Holds Command objects from every request; each access in this class synchronizes on the list
     * itself.
     */
    public static final LinkedList pendingCommands;
    /**
     * Chosen once, when the class loads, from AtomicFlags.flag; its monitor is also what
     * resolveServerUrl waits on.
     */
    public static final ClientState serverManager;
    /**
     * A null value makes the constructor fail with a NullPointerException when it is unboxed.
     */
    public static Boolean clientInfo;
    /**
     * Key into serverUrls used whenever no explicit address is given.
     */
    public static String serverMode;
    /**
     * Zero means success; in raw mode collectCommands sets it, and sendRequest turns a nonzero
     * value into events or exceptions.
     */
    public int errorCode;
    public String errorMessage;
    /**
     * Passed to DeviceLimitException together with userName for error codes 201 and 202.
     */
    public ArrayList<AccountDevice> devices = new ArrayList<>();
    public String requestType;
    /**
     * Decides which parser exists: responseTree when true, rootElement and its listeners when
     * false; the other stays null.
     */
    public boolean useRawParser;
    public RootElement rootElement;
    public XmlElement responseTree;
    public XmlElement response;
    /**
     * Appended after the authentication block, or sent alone when auth is skipped, followed by
     * body.
     */
    public String extraXml = "";
    public boolean authEnabled = true;
    public Element responseElement;
    public boolean clientInfoEnabled = true;
    public String userName = null;
    public Element root;
    public String body = "";
    public boolean secure;
    /**
     * Lets a timeout, SSL or connect failure trigger a retry on another server.
     */
    public boolean retryable = true;

    static {
        // ClientStateImpl is used when the flag is set, HostResolver otherwise, for the life of
        // the process.
        serverManager = AtomicFlags.flag.get()? new ClientStateImpl():new HostResolver();
        pendingCommands = new LinkedList();
    }

    /**
     * The connection is only configured here; the request is sent when the caller asks for the
     * response code or stream.
     */
    public static HttpURLConnection openConnection2(String address) throws IOException {
        URL url = new URL(address);
        HttpURLConnection connection = (HttpURLConnection)url.openConnection();
        connection.setInstanceFollowRedirects(true);
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(30000);
        connection.setRequestMethod("GET");
        return connection;
    }

    /**
     * Returns true only for an HTTP 200 reply whose body was copied completely; exceptions are
     * logged, not thrown.
     */
    public static boolean downloadFile(final Service service, final String uri, final File file) {
        boolean success = false;
        InputStream input = null;
        HttpURLConnection connection = null;
        try {
            connection = openConnection2(uri);
            // Any other status leaves success false, so the finally block deletes the target file.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                input = connection.getInputStream();
                StreamUtils.copyToFile(input, file.getAbsolutePath());
                // The timestamp is updated only after the copy returns without an exception.
                if (service != null) service.lastDownloadTime = System.currentTimeMillis();
                success = true;
            }
        } catch (Throwable throwable) {
            Logger.tree.tag("HttpRequestHelper");
            Logger.tree.error(throwable, "downloadContent failed from " + uri);
        } finally {
            // A partial or failed download must not leave a file behind
            if (!success) {
                file.delete();
            }
            StreamUtils.closeQuietly(input);
            if (connection != null) {
                connection.disconnect();
            }
        }
        return success;
    }

    /**
     * Connection creation can throw to the caller, but exceptions after that point are logged and
     * not rethrown.
     */
    public static void fetchAndParse(final String uri, final ContentHandler ch) throws Exception {
        HttpURLConnection connection = openConnection2(uri);
        InputStream input = null;
        try {
            try {
                input = connection.getInputStream();
                // With user logging on, the whole body is read into memory so it can be logged
                // before parsing; readLine drops the line breaks.
                if (AppComponent.getInstance().getUser().isLoggingEnabled()) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(input));
                    StringBuilder sb = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                    final String xml = sb.toString();
                    Logger.tree.tag("HttpRequestHelper");
                    Logger.tree.debug(uri + "->\n" + xml);
                    Xml.parse(xml, ch);
                } else {
                    Xml.parse(input, Xml.Encoding.UTF_8, ch);
                }
            } finally {
                if (input != null) {
                    try {
                        input.close();
                    } catch (final IOException e) {
                        Logger.logException(e);
                    }
                }
                // Runs before the outer catch, so the connection is closed whether or not parsing
                // failed.
                connection.disconnect();
            }
        } catch (Exception e) {
            Logger.tree.tag("HttpRequestHelper");
            Logger.tree.error(e, "getContent failed from " + uri);
        }
    }

    /**
     * Synchronized on the class, not on serverManager, so it does not block behind a thread
     * waiting in resolveServerUrl.
     */
    public static synchronized boolean canSwitchServer() {
        return serverManager.isConnected();
    }

    /**
     * A service's own non-empty URL always wins; otherwise the method blocks while serverManager
     * reports it is running.
     */
    public static String resolveServerUrl(final Service service) {
        if (service != null && !TextUtils.isEmpty(service.getServerUrl())) {
            return service.getServerUrl();
        }
        synchronized (serverManager) {
            // Each wait lasts at most 60 s and the condition is checked again afterwards, so a
            // missed notify only delays the loop; an interrupt is logged and waiting continues.
            while (serverManager.isRunning()) {
                try {
                    serverManager.wait(60000L);
                } catch (InterruptedException e) {
                    Logger.logException(e);
                }

            }
        }
        // serverMode selects the entry in serverUrls, and serverManager maps that entry to the
        // address actually used.
        return serverManager.getValue(serverUrls.get(serverMode));
    }

    /**
     * Keys come out in HashMap iteration order, which is not sorted or stable between different
     * map contents.
     */
    public static String[] getServerKeys() {
        final String[] result = new String[serverUrls.size()];
        int i = 0;
        for (final String key : serverUrls.keySet()) {
            result[i++] = key;
        }
        return result;
    }

    /**
     * clientInfo (whether this is an instant app) is a Boolean and is unboxed here, so it must be set before any request is built.
     * An empty requestType is rejected as if it were null.
     */
    public ServerRequest(final String requestType, final boolean useRawParser) {
        if (clientInfo) {
            throw new RuntimeException("Not supported for instant apps");
        }

        if (TextUtils.isEmpty(requestType)) {
            throw new NullPointerException();
        }

        this.requestType = requestType;
        this.useRawParser = useRawParser;

        // Raw mode keeps the whole reply as a tree for collectCommands; SAX mode handles only the
        // nd/command and nd/response paths registered below.
        if (useRawParser) {
            responseTree = new XmlElement();
        } else {
            rootElement = new RootElement("nd");
            final Element commandElement = rootElement.getChild("command");
            // One ClickFlag is shared by the command start listener and the data text listener, so
            // both work on the same object for each command.
            final ClickFlag attrs = new ClickFlag();
            commandElement.setStartElementListener(new NameAttributeListener(attrs));
            commandElement.getChild("data").setEndTextElementListener(new EndTextListener(attrs, 1));

            // root and responseElement refer to the same Element.
            responseElement = root = rootElement.getChild("response");
            // Registered on the start of the response element, so it runs before any of that
            // element's children are handled.
            responseElement.setStartElementListener(new ResetListener(this));

            responseElement.getChild("error-code").setEndTextElementListener(new IntValueListener(this, 1));

            responseElement.getChild("error-message").setEndTextElementListener(new TextFlagListener(this, 1));

            responseElement.getChild("user-activations").getChild("activation").setStartElementListener(new AccountDeviceListener(this));

            responseElement.getChild("user-activations").getChild("user-name").setTextElementListener(new TextContentListener(this));
        }

    }

    /**
     * With auth enabled and a service, emits service-name and an authentication block followed by
     * extraXml and body; otherwise only extraXml plus body.
     */
    public final String buildAuthXml(final Service service) {
        if (authEnabled && service != null) {
            final String sNumber = "";
            // Locale.US keeps the client number formatted with ASCII digits whatever the device
            // locale is.
            return String.format(Locale.US,"<service-name>%s</service-name><authentication><user-name>%s</user-name>" +
                            "<activation-number>%s</activation-number><client-number>%d</client-number>%s</authentication>",
                    escapeXml(service.getName()),
                    escapeXml(service.getUserName()),
                    service.token,
                    AppComponent.getInstance().deviceInfo.getClientNumber(),
                    sNumber) + extraXml + body;

        } else {
            return extraXml + body;
        }
    }

    /**
     * Returns a format string, not final XML; the doubled %%s survive this first format as %s and
     * are filled later with requestType and the auth XML.
     */
    public final String buildClientInfoXml() {
        final String defaultServiceName = AppComponent.getInstance().deviceInfo.defaultServiceName;
        final AppConfiguration.ClientConfig clientConfig = AppComponent.getInstance().getAppConfiguration().clientConfig;

        // Example: type='%%s' becomes type='%s' here, and sendRequest then turns it into
        // type='get-titles'.
        String clientInfo = "<?xml version='1.0' encoding='UTF-8'?>" +
                "<nd version='1.0'>"
                + "<client-info>"
                + "<software>PRAndroid</software>"
                + "<version>%s</version>"
                + "<app-version>%s</app-version>"
                + "<client-type>PC</client-type>"
                + "<client-subtype>%s</client-subtype>"
                + "<system-manufacturer>%s</system-manufacturer>"
                + "<system-model>%s</system-model>"
                + "<system-platform>%s</system-platform>"
                + "<installkey1>%s</installkey1>"
                + "<client-locale-language>%s</client-locale-language>"
                + "<client-locale-country>%s</client-locale-country>"
                + "<client-locale-variant>%s</client-locale-variant>"
                + "<application-id>%s</application-id>"
                + "<default-service-name>%s</default-service-name>"
                + "<device-token>%s</device-token>"
                + "</client-info>"
                + "<request id='0' type='%%s'>%%s</request></nd>";

        if (clientInfoEnabled) {
            return String.format(clientInfo,
                    escapeXml(clientConfig.reportBuildVersion ? AppComponent.getInstance().deviceInfo.buildVersion : AppComponent.getInstance().deviceInfo.appVersion),   // version property
                    escapeXml(AppComponent.getInstance().deviceInfo.appVersion),// app-version property
                    escapeXml(DeviceUtils.isTablet() ? "AndroidTablet" : "AndroidPhone"),// client-subtype
                    escapeXml(AppComponent.getInstance().deviceInfo.manufacturer),       // system-manufacturer
                    escapeXml(AppComponent.getInstance().deviceInfo.model),         // system-model
                    escapeXml(AppComponent.getInstance().deviceInfo.platform),    // system-platform
                    escapeXml(AppComponent.getInstance().deviceInfo.installKey),         // installkey1
                    escapeXml(Language.normalize(Locale.getDefault().getLanguage())),    // client-locale-language
                    escapeXml(Locale.getDefault().getCountry()),     // client-locale-country
                    escapeXml(Locale.getDefault().getVariant()),     // client-locale-variant
                    escapeXml(AppComponent.getInstance().context.getPackageName()),// application-id
                    escapeXml(defaultServiceName),      // default-service-name.
                    escapeXml(AppComponent.getInstance().getUser().pushId));  // device-token
        } else {
            // Without client info the literal already has single %s placeholders, because it is
            // never passed through the first format.
            return "<?xml version='1.0' encoding='UTF-8'?><nd version='1.0'><request id='0' type='%s'>%s</request></nd>";
        }
    }

    /**
     * Null and empty input are returned unchanged; any other text has its HTML special characters
     * encoded.
     */
    public final String escapeXml(final String xml) {
        return !TextUtils.isEmpty(xml) ? TextUtils.htmlEncode(xml) : xml;
    }

    /**
     * Copies the queue under the lock so the loop runs without holding it, then removes and acts
     * on only the first ReloadCatalog command.
     */
    public final void handleReloadCatalog(final Service service) {
        ArrayList<Command> commands;
        synchronized (pendingCommands) {
            commands = new ArrayList<>(pendingCommands);
        }

        for (final Command command : commands) {
            // Commands of other types stay in the shared queue untouched.
            if (!Command.CommandType.ReloadCatalog.equals(command.type)) {
                continue;
            }
            synchronized (pendingCommands) {
                pendingCommands.remove(command);
            }
            // Because the queue is static, this may consume a ReloadCatalog added by a different
            // request.
            CatalogCache.getOrCreateCatalog(service, false).reload();
            break;
        }
    }

    /**
     * Walks the top-level children of the raw tree; commands go into the shared queue and the
     * response element sets errorCode and errorMessage.
     */
    public final void collectCommands() {
        for (final XmlElement el : this.responseTree.children) {
            if (el.name.equals("command")) {
                final Command command = new Command();
                command.parseType(el.getAttribute("name"));
                // A command element needs at least one child element, and the text of the first
                // one becomes its data.
                command.data = el.children.get(0).text;
                synchronized (pendingCommands) {
                    pendingCommands.add(command);
                }
            } else if (el.name.equals("response")) {
                response = el;
                if (response.hasChild("error-code")) {
                    // A non-numeric error-code throws NumberFormatException; when several response
                    // elements appear, the last one sets the values.
                    errorCode = Integer.parseInt(response.getChild("error-code").text);
                }

                if (response.hasChild("error-message")) {
                    errorMessage = response.getChild("error-message").text;
                }
            }
        }
    }

    public final void sendRequest(final Service service, final String serviceUri, final int connectTimeout, final int readTimeout) throws Exception {
        // Tags socket traffic from this thread with 1 so network statistics can attribute it.
        TrafficStats.setThreadStatsTag(1);

        HttpURLConnection connection = null;

        if (!NetworkUtils.isConnected()) {
            throw new IOException("No network connection");
        }

        if (authEnabled && service != null && !service.valid) {
            throw new IllegalArgumentException("Service is not valid");
        }

        // An explicit serviceUri bypasses server resolution and, further down, also disables
        // switching servers.
        String requestUrl = TextUtils.isEmpty(serviceUri) ? resolveServerUrl(service) : serviceUri;
        if (secure && requestUrl.startsWith("http://")) {
            requestUrl = "https://" + requestUrl.substring(7);
        }

        final URL url = new URL(requestUrl);
        InputStream input = null;
        try {
            connection = (HttpURLConnection) url.openConnection();
            connection.setUseCaches(false);
            connection.setInstanceFollowRedirects(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "text/xml; charset=\"utf-8\"");
            connection.setDoOutput(true);
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            connection.setRequestProperty("User-Agent", AppComponent.getInstance().deviceInfo.userAgent);

            final String requestXml;
            // The body is written and the writer closed, flushing it, before getInputStream reads
            // the reply.
            try (OutputStream os = connection.getOutputStream();
                 OutputStreamWriter out = new OutputStreamWriter(os, "UTF-8")) {
                requestXml = String.format(buildClientInfoXml(), requestType, buildAuthXml(service));
                out.write(requestXml);
            }

            long time = 0;
            // Credentials are left out of the logged request
            Logger.remote().debug(requestType + '@' + requestUrl + " [RQ]: "
                    + requestXml.replaceAll("(?s)<authentication>.*?</authentication>", "<authentication/>"));
            time = System.currentTimeMillis();
            input = connection.getInputStream();

            // Only get-titles with user logging off is parsed straight from the stream; every
            // other case reads the body into a string first so it can be logged.
            if ("get-titles".equals(requestType) && !AppComponent.getInstance().getUser().isLoggingEnabled()) {
                if (useRawParser) {
                    responseTree.parseStream(input);
                    collectCommands();
                } else {
                    Xml.parse(input, Xml.Encoding.UTF_8, rootElement.getContentHandler());
                }
            } else {
                String xml;
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(input))) {
                    final StringBuilder sb = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                    xml = sb.toString();
                }

                // Logs the wc response header and the time from just before the reply was
                // requested until it was fully read.
                Logger.remote().info(requestType + '@' + requestUrl + " (wc:" + connection.getHeaderFields().get("wc") + "), " + (System.currentTimeMillis() - time) + "ms, [RS]: " + xml);

                if (useRawParser) {
                    responseTree.parseString(xml);
                    collectCommands();
                } else {
                    Xml.parse(xml, rootElement.getContentHandler());
                }
            }

            // Listeners are notified only when an authenticated service goes from invalid to valid
            // with errorCode 0; in every other case valid is still set to true.
            if (service != null) {
                service.markUpdated();
                if (errorCode == 0 && (!service.valid && authEnabled)) {
                    service.valid = true;
                    AppComponent.getInstance().getServiceManager().notifyServicesChanged();
                } else {
                    service.valid = true;
                }
            }
        } catch (FileNotFoundException e) {
            // HttpURLConnection throws FileNotFoundException for error statuses such as 404, so
            // the status and error body are logged before rethrowing.
            Logger.remote().severe(requestType + '@' + requestUrl + " (wc:" + connection.getHeaderFields().get("wc") + "), [RS]: " + connection.getResponseCode() + '\n'
                    + StreamUtils.readFully(connection.getErrorStream()).toString());
            throw e;
        } catch (SocketTimeoutException | SSLException | ConnectException e) {
            Logger.logException(e);
            // Only a server chosen automatically may be replaced by the next one
            if (retryable && TextUtils.isEmpty(serviceUri) && canSwitchServer()) {
                Logger.remote().warn("Switching server to "
                        + serverManager.getValue(serverUrls.get(serverMode))
                        + ", Reason: " + e.getMessage());
                sendRequest(service, serviceUri, connectTimeout, readTimeout);
            } else {
                throw e;
            }
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    Logger.logException(e);
                }
            }

            if (connection != null) {
                connection.disconnect();
            }
        }

        // Example: code 204 on a non-local service posts a reload event and returns; on a local
        // service it posts ServiceErrorEvent and continues without throwing.
        if (errorCode != 0) {
            Logger.remote().severe(errorMessage + " (" + errorCode + ")" + " on " + requestType);
            if (service != null && !service.isLocal()) {
                if (errorCode == 203 || errorCode == 204 || errorCode == 206) {
                    EventBus.instance.post(new ServiceReloadEvent(service));
                    handleReloadCatalog(service);
                    return;
                }
            }

            if (errorCode == 204) {
                if (service != null) EventBus.instance.post(new ServiceErrorEvent(service));
            } else if (errorCode == 201 || errorCode == 202) {
                // Codes 201 and 202 carry the parsed devices and user name so the caller can offer
                // device management.
                throw new DeviceLimitException(errorCode, errorMessage, devices, userName);
            } else {
                throw new ResponseException(errorCode, errorMessage);
            }
        }
        // Reached when errorCode is 0, or 204 outside the non-local branch, so queued reload
        // commands are handled on these paths too.
        handleReloadCatalog(service);
    }

    public final void sendRequestWithDefaultTimeouts(final Service service, final String uri) throws Exception {
        // Both timeouts are 30000 ms, matching openConnection2.
        sendRequest(service, uri, 30000, 30000);
    }

    public final void execute(final Service service, final String uri) throws Exception {
        sendRequestWithDefaultTimeouts(service, uri);
    }

    /**
     * A server command queued from a raw-mode reply; its type defaults to Action.
     */
    public static final class Command {
        public CommandType type = CommandType.Action;
        public String data;

        public enum CommandType {
            Alert, ReloadCatalog, Action
        }

        /**
         * Matching ignores case and accepts both reload_catalog and ReloadCatalog; empty or
         * unknown names leave the current type unchanged.
         */
        public final void parseType(final String commandName) {
            if (!TextUtils.isEmpty(commandName)) {
                if ("Alert".equalsIgnoreCase(commandName)) {
                    type = CommandType.Alert;
                } else if ("Action".equalsIgnoreCase(commandName)) {
                    type = CommandType.Action;
                } else if ("reload_catalog".equalsIgnoreCase(commandName) || "ReloadCatalog".equalsIgnoreCase(commandName)) {
                    type = CommandType.ReloadCatalog;
                }
            }
        }
    }
}
