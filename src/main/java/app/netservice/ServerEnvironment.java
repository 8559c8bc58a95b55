package app.netservice;

import android.content.SharedPreferences;

import java.util.Map;

import yp.h_2;

import zp.a0_2;

/**
 * Maps server names to base URLs and tracks which one is active, defaulting to "Productive".
 */
public final class ServerEnvironment {

	public static volatile ServerEnvironment instance;

	public static final Holder defaultsHolder = new Holder();

	public final Map<String, String> serverUrls;
	public String activeServer;

	@SuppressWarnings({"squid:S112", "squid:S00112"})
	public ServerEnvironment(String productiveUrl, SharedPreferences preferences) {
		this.activeServer = "Productive";
		this.serverUrls = a0_2.E(new h_2[] {
				new h_2<>("Productive", productiveUrl)
				,
				new h_2<>("test/dq", "" + "test/dq/services")
				,
				new h_2<>("test/jdoe", "" +"test/jdoe-dq/services")
				,
				new h_2<>("test/qa", "" + "test/qa/services")
		});
		// Only in debug mode is the stored server_mode used, and it is written back to
		// preferences. An unknown name has no map entry, so the URL resolves to "".
		if (preferences.getBoolean("debug_mode", false)) {
			String mode = preferences.getString("debug_mode.server_mode", "Productive");
			if (mode != null) {
				activeServer = mode;
				preferences.edit().putString("debug_mode.server_mode", mode).apply();
			}
		}
	}

	public static final class Holder { }
}
