/*
 * Holds the named server URLs and tracks which name is active. The default is Productive. When the
 * debug_mode preference is on, the saved debug_mode.server_mode value is used instead.
 */
package app.netservice;

import android.content.SharedPreferences;

import java.util.Map;

import kotlin.Pair;

import kotlin.collections.MapsKt;

public final class ServerEnvironment {

	public static volatile ServerEnvironment instance;

	public static final Holder defaultsHolder = new Holder();

	public final Map<String, String> serverUrls;
	public String activeServer;

	@SuppressWarnings({"squid:S112", "squid:S00112"})
	public ServerEnvironment(String productiveUrl, SharedPreferences preferences) {
		this.activeServer = "Productive";
		this.serverUrls = MapsKt.mapOf(new Pair[] {
				new Pair<>("Productive", productiveUrl)
				,
				new Pair<>("test/dq", "" + "test/dq/services")
				,
				new Pair<>("test/jdoe", "" +"test/jdoe-dq/services")
				,
				new Pair<>("test/qa", "" + "test/qa/services")
		});
		// The chosen mode is written back, so the preference exists after the first debug-mode
		// start. A name not in serverUrls makes later lookups by activeServer return null.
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
