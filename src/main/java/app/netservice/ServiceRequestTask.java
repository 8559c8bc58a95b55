/*
 * Performs one blocking XML service call for a ServiceClient. call checks the activation, requires
 * an active network, resolves the target URL, and wraps the request in an nd envelope with
 * optional client-info and authentication blocks. It posts the envelope as text/xml and returns
 * the parsed response element as a DqSuccess. A missing URL and failures while reading the
 * response become a DqError; an invalid activation, a missing network or a failing HTTP execute
 * are thrown instead.
 */
package app.netservice;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.TrafficStats;
import android.text.TextUtils;

import app.appinfo.GeneralAppInfo;
import network.NetworkMonitor;
import app.dq.model.DqActivation;
import app.dq.model.DqError;
import app.dq.model.DqRequest;
import app.dq.model.DqResponse;
import app.dq.model.DqSuccess;
import app.xml.XmlElement;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.concurrent.Callable;

import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.MediaType;
import okhttp3.Request;

import kotlin.jvm.internal.Intrinsics;

public final class ServiceRequestTask implements Callable {
	public final ServiceClient $this_requestInternal;
	public final DqRequest $request;
	/**
	 * May be null. A null or empty value makes call resolve the URL itself.
	 */
	public final String $serviceUrl;

	public ServiceRequestTask(ServiceClient serviceClient, DqRequest request, String serviceUrl) {
		$this_requestInternal = serviceClient;
		$request = request;
		$serviceUrl = serviceUrl;
	}

	@Override
	public final Object call() throws IOException {
			String connectionStatus = $serviceUrl;
			InputStream inputStream;
			DqResponse dqResponse;
			// Tags this thread's socket traffic with 1 for TrafficStats accounting.
			TrafficStats.setThreadStatsTag(1);
			// Only authenticated requests are checked, and a null activation passes this check.
			if ($request.isAuthenticated) {
				DqActivation activation = $request.activation;
				if (activation != null && !activation.isValid) {
					throw new IllegalArgumentException("Service is not valid");
				}
			}
			NetworkMonitor connectivityContext = $this_requestInternal.connectivityContext;
			ConnectivityManager manager = connectivityContext.manager;
			// The device counts as connected only if the active network has Wi-Fi, cellular,
			// Ethernet or Bluetooth transport. Any other transport alone leads to the IOException
			// below.
			int networkAvailable = 0;
			Network activeNetwork = manager.getActiveNetwork();
			if (activeNetwork != null) {
				NetworkCapabilities networkCapabilities = manager.getNetworkCapabilities(activeNetwork);
				if (networkCapabilities != null) {
					if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
							|| networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
							|| networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
							|| networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
					) {
						networkAvailable = 1;
					}
				}
			}
			if (networkAvailable == 0) {
				throw new IOException("No network connection");
			}
			// URLs are tried in this order: the explicit serviceUrl, then the activation's
			// serverUrl, then the active server's entry from ServerEnvironment passed through the
			// client state.
			if (TextUtils.isEmpty(connectionStatus)) {
				DqActivation activation = $request.activation;
				if (!TextUtils.isEmpty((activation == null) ? null : activation.serverUrl)) {
					connectionStatus = (activation == null) ? null : activation.serverUrl;
				} else {
					// Wait until the client state is no longer updating before resolving the server url
					synchronized (($this_requestInternal.lock)) {
						// isRunning is checked again after each wait of up to 60 seconds, so the
						// loop exits only once the state stops running. An interrupt is logged and
						// the loop keeps waiting.
						while (($this_requestInternal.lock).isRunning()) {
							try {
								($this_requestInternal.lock).wait(60000L);
							} catch (InterruptedException tr) {
								timber.log.Timber.e(tr);
							}
						}
					}
					ServerEnvironment serverEnvironment = $this_requestInternal.serverEnvironment;
					String url = serverEnvironment.serverUrls.get(serverEnvironment.activeServer);
					// An active server name missing from the map becomes an empty string before
					// the client state's getValue produces the URL.
					connectionStatus = $this_requestInternal.lock.getValue(url == null ? "" : url);
				}
			}
            // A null URL yields an error response instead of an exception.
            if (connectionStatus == null) {
                dqResponse = new DqResponse(new DqError(new IOException("No server url")));
            } else {
                Request.Builder builder = new Request.Builder();
                builder.url(connectionStatus);
                RequestBody.Companion companion = RequestBody.Companion;
                GeneralAppInfo generalInfo = $this_requestInternal.generalInfo;
                String pushId = $this_requestInternal.pushId;
                Locale locale = $this_requestInternal.locale;
                String packageName = $this_requestInternal.packageName;
                // With isEnabled, the envelope carries a client-info block with HTML-escaped
                // version, device, locale, package, service name and push id; otherwise it holds
                // only the bare request. Both templates leave two %s slots, for the request type
                // and the request content.
                String text = $request.isEnabled
                        ? new StringBuilder("<?xml version='1.0' encoding='UTF-8'?><nd version='1.0'><client-info><software>PRAndroid</software><version>")
                        .append(TextUtils.htmlEncode(generalInfo.codeVersion)).append("</version><app-version>")
                        .append(TextUtils.htmlEncode(generalInfo.appVersion))
                        .append("</app-version><client-type>PC</client-type><client-subtype>Tablet</client-subtype><system-manufacturer>")
                        .append(TextUtils.htmlEncode(generalInfo.systemManufacturer)).append("</system-manufacturer><system-model>")
                        .append(TextUtils.htmlEncode(generalInfo.systemModel)).append("</system-model><installkey1>")
                        .append(TextUtils.htmlEncode(generalInfo.affiliation)).append("</installkey1><client-locale-language>")
                        .append(TextUtils.htmlEncode(locale.getLanguage()))
                        .append("</client-locale-language><client-locale-country>")
                        .append(TextUtils.htmlEncode(locale.getCountry()))
                        .append("</client-locale-country><client-locale-variant>")
                        .append(TextUtils.htmlEncode(locale.getVariant())).append("</client-locale-variant><application-id>")
                        .append(TextUtils.htmlEncode(packageName)).append("</application-id><default-service-name>")
                        .append(TextUtils.htmlEncode(generalInfo.serviceName)).append("</default-service-name><device-token>")
                        .append(TextUtils.htmlEncode(pushId))
                        .append("</device-token></client-info><request id='0' type='%s'>%s</request></nd>").toString()
                        : "<?xml version='1.0' encoding='UTF-8'?><nd version='1.0'><request id='0' type='%s'>%s</request></nd>";
                // args[0] fills type='%s' and args[1] fills the content, so a request named X with
                // body B becomes <request id='0' type='X'>B</request>.
                Object[] args = new Object[2];
                args[0] = $request.name;
                StringBuilder bodyBuilder = new StringBuilder();
                String authentication = "";
                // The authentication block comes before requestBody inside the request element.
                // The activation number and client number are appended as their string values.
                if ($request.isAuthenticated) {
                    authentication = new StringBuilder("<service-name>")
                            .append(TextUtils.htmlEncode(($request.activation == null) ? null : $request.activation.serviceName))
                            .append("</service-name><authentication><user-name>")
                            .append(TextUtils.htmlEncode(($request.activation == null) ? null : $request.activation.userName))
                            .append("</user-name><activation-number>")
                            .append(($request.activation == null) ? null : $request.activation.activationNumber)
                            .append("</activation-number><client-number>").append(generalInfo.clientNumber)
                            .append("</client-number>").append("").append("</authentication>").toString();
                }
                args[1] = bodyBuilder.append(authentication).append($request.requestBody).toString();
                builder.post(companion.create(String.format(text, args), MediaType.Companion.get("text/xml")));
                Request request = builder.build();
                // execute blocks this thread. An IOException from it escapes call, and the Single
                // built by sendRequest reports it as an error.
                Response okResponse = ((okhttp3.internal.connection.RealCall) $this_requestInternal.okHttpClient.newCall(request)).execute();
                try {
                    ResponseBody responseBody = okResponse.body();
                    // A missing body gives the parser a null stream. Any exception from parsing
                    // lands in the catch and becomes a DqError.
                    inputStream = (responseBody != null) ? responseBody.byteStream() : null;
                    XmlElement rootNode = new XmlElement();
                    rootNode.parse(inputStream);
                    XmlElement nestedResponse = rootNode.getChild("response");
                    // A document without a response child throws here and is caught, so it also
                    // becomes a DqError.
                    Intrinsics.checkNotNullExpressionValue(nestedResponse, "rootNode.getChild(\"response\")");
                    dqResponse = new DqResponse(new DqSuccess(nestedResponse));
                } catch (Exception tr) {
                    timber.log.Timber.e(tr);
                    dqResponse = new DqResponse(new DqError(tr));
                } finally {
                    // The finally block closes the response on every path out of the try,
                    // releasing the connection.
                    okResponse.close();
                }
            }
            return dqResponse;
    }
}
