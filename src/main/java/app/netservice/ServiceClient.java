/*
 * Holds the shared OkHttp client plus the device, locale and server details that request tasks
 * read when building XML service calls. The constructor sets 30-second connect, read and write
 * timeouts, adds a body-level logging interceptor, then checks that TLS is available. sendRequest
 * wraps a ServiceRequestTask in a Single, so nothing is sent until someone subscribes.
 */
package app.netservice;

import android.content.Context;

import app.appinfo.ClientState;
import app.appinfo.GeneralAppInfo;
import network.NetworkMonitor;
import app.dq.model.DqRequest;

import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

import okhttp3.OkHttpClient;

import io.reactivex.internal.operators.single.SingleFromCallable;

import io.reactivex.Single;

public final class ServiceClient {
	public final OkHttpClient okHttpClient;
	/**
	 * Request tasks wait on this client state's monitor while it is running, and then ask it for
	 * the server URL.
	 */
	public final ClientState lock;
	public final NetworkMonitor connectivityContext;
	public final ServerEnvironment serverEnvironment;
	public final Locale locale;
	public final String packageName;
	public final GeneralAppInfo generalInfo;
	public final String pushId;
	public final okhttp3.logging.HttpLoggingInterceptor.Logger logLevelSource;

	public ServiceClient(Context context, ClientState instance, NetworkMonitor activityHolder, ServerEnvironment serverUrl, GeneralAppInfo generalInfo, String pushId, Locale locale, String packageName, okhttp3.logging.HttpLoggingInterceptor.Logger logLevelSource) {
		this.lock = instance;
		this.connectivityContext = activityHolder;
		this.serverEnvironment = serverUrl;
		this.generalInfo = generalInfo;
		this.pushId = pushId;
		this.locale = locale;
		this.packageName = packageName;
		this.logLevelSource = logLevelSource;
		long timeout30s = 30000L;
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		TimeUnit unit = TimeUnit.MILLISECONDS;
		builder.connectTimeout(timeout30s, unit);
		builder.readTimeout(timeout30s, unit);
		builder.writeTimeout(timeout30s, unit);
		okhttp3.logging.HttpLoggingInterceptor interceptor = new okhttp3.logging.HttpLoggingInterceptor(logLevelSource);
		// At BODY level, the headers and full body of every request and response go to
		// logLevelSource.
		interceptor.level(okhttp3.logging.HttpLoggingInterceptor.Level.BODY);
		builder.interceptors().add(interceptor);
		// The client is built before the TLS check, so a missing TLS provider does not stop
		// construction.
		this.okHttpClient = new OkHttpClient(builder);
		try {
			// If TLS is unavailable, the failure is logged and ProviderInstaller.installIfNeeded(context) is attempted. Any
			// exception from that call is logged under "ProvideInstaller" and not rethrown.
			SSLContext.getInstance("TLS");
		} catch (NoSuchAlgorithmException e1) {
			timber.log.Timber.e(e1);
			try {
				com.google.android.gms.security.ProviderInstaller.installIfNeeded(context);
			} catch (Exception e2) {
				timber.log.Timber.tag("ProvideInstaller");
				timber.log.Timber.e(e2);
			}
		}
	}

	/**
	 * Passes a null URL so the task resolves it itself, and runs the call on scheduler Schedulers.io().
	 */
	public static Single sendRequest(ServiceClient serviceClient, DqRequest request) {
		ServiceRequestTask task = new ServiceRequestTask(serviceClient, request, null);
		return new SingleFromCallable<>(task).subscribeOn(io.reactivex.schedulers.Schedulers.io());
	}

}
