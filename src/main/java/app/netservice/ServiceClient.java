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

import kt.w_2;

import lp.n_2;

import yo.u_2;

/**
 * Holds a shared OkHttp client and the client state used by ServiceRequestTask.
 */
public final class ServiceClient {
	public final w_2 okHttpClient;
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
		// The same 30-second limit is used for both builder timeouts and for builder.t.
		long timeout30s = 30000L;
		w_2.a_2 builder = new w_2.a_2();
		TimeUnit unit = TimeUnit.MILLISECONDS;
		builder.c(timeout30s, unit);
		builder.d(timeout30s, unit);
		builder.t = lt.b_2.b(timeout30s, unit);
		wt.a_2 interceptor = new wt.a_2(logLevelSource);
		// BODY level logs full request and response bodies, subject to logLevelSource.
		interceptor.d(wt.a_2.a_3.BODY);
		builder.c.add(interceptor);
		this.okHttpClient = new w_2(builder);
		try {
			// If TLS is unavailable, the failure is logged and b8.a_2.a(context) is attempted. Any
			// exception from that call is logged under "ProvideInstaller" and not rethrown.
			SSLContext.getInstance("TLS");
		} catch (NoSuchAlgorithmException e1) {
			cv.a_2.a.d(e1);
			try {
				b8.a_2.a(context);
			} catch (Exception e2) {
				cv.a_2.a.o("ProvideInstaller");
				cv.a_2.a.d(e2);
			}
		}
	}

	/**
	 * Passes a null URL so the task resolves it itself, and runs the call on scheduler up.a_2.c.
	 */
	public static u_2 sendRequest(ServiceClient serviceClient, DqRequest request) {
		ServiceRequestTask task = new ServiceRequestTask(serviceClient, request, null);
		return new n_2<>(task).F(up.a_2.c);
	}

}
