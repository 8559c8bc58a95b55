/*
 * Puts the device on a Wi-Fi access point that the stub server knows as a hotspot, then checks
 * that the app activates that hotzone, shows the floating hotspot button and calls the server for
 * it. Unchecking the hotzone in Settings must then post a status change and leave the status
 * disabled. Server requests are logged into an in-memory buffer rather than a file, so the test
 * can assert which requests returned 200. Location permissions, connection info and scan results
 * are all set before the host launches.
 */
package jobs;

import android.app.Application;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.evsanor.magnoliabn2.android.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Collections;

import app.di3.AppComponent;
import app.hotspot.HotspotManager;
import start.Host;
import start.HostRunner;
import start.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * On the Wi-Fi of a sponsored hotspot the app learns its hotzone from the stand-in and shows
 * the floating hotspot button (the screenshot); switching the hotzone off in Settings restricts it.
 */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class HotspotTest {
    /**
     * Holds every request line the stub server logs for this class; the asserts read it back as
     * UTF-8.
     */
    private static final ByteArrayOutputStream SERVER_LOG = new ByteArrayOutputStream();
    /** The access point of the stand-in's library hotspot. */
    private static final String LIBRARY_AP = "02:1a:2b:3c:4d:5e";

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start(StubServer.logTo(SERVER_LOG));
    }

    @Test
    public void hotspotOfTheWifiShowsTheButtonAndSettingsSwitchesItsAccess() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted because Android withholds Wi-Fi scan results and
        // access point addresses from apps without location permission.
        Shadows.shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo connection = ShadowWifiInfo.newInstance();
        Shadows.shadowOf(connection).setBSSID(LIBRARY_AP);
        Shadows.shadowOf(wifi).setConnectionInfo(connection);
        // A single scan result for the same access point; the level is in dBm, so -40 is a strong
        // signal.
        ScanResult scan = new ScanResult();
        scan.BSSID = LIBRARY_AP;
        scan.level = -40;
        Shadows.shadowOf(wifi).setScanResults(Collections.singletonList(scan));

        Host host = new Host();
        host.launch();
        host.settle(20000);
        HotspotManager hotspots = AppComponent.getInstance().getService();
        // The manager's status must carry the hotzone id the server gives for this access point
        // and be active.
        assertEquals("hz-library", hotspots.status.id);
        assertTrue(hotspots.status.isActive());
        View button = host.controller.get().findViewById(R.id.hotspot_button);
        assertTrue(button.isShown());
        // The buffered server log must show the hotzone info request answered with 200.
        assertTrue(SERVER_LOG.toString("UTF-8").contains("type=get-hotzone-info -> 200"));
        host.screenshot(new File("target/start"), "hotspot");

        ViewGroup bar = host.controller.get().findViewById(R.id.navigation_bar);
        // The last item of the navigation bar is clicked to reach the screen holding the Settings
        // button.
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        host.settle(5000);
        host.controller.get().findViewById(R.id.button_settings).performClick();
        host.settle(8000);
        // The hotzone row's CheckBox is found by searching inside the row, and it must start
        // checked.
        CheckBox hotzone = checkBox(host.controller.get().findViewById(R.id.item_hot_spot));
        assertTrue(hotzone.isChecked());
        hotzone.performClick();
        host.settle(8000);

        // After unchecking, the server must have received the status change, the manager must be
        // disabled and the box unchecked, while the floating button stays shown.
        assertTrue(SERVER_LOG.toString("UTF-8").contains("POST /api/SponsorshipManager/SetHotzoneStatus -> 200"));
        assertTrue(hotspots.status.isDisabled());
        assertFalse(hotzone.isChecked());
        assertTrue(button.isShown());
    }

    /**
     * Depth-first, first child first: returns the view itself when it is a CheckBox, otherwise the
     * first CheckBox below it, or null when there is none.
     */
    private static CheckBox checkBox(View view) {
        if (view instanceof CheckBox) {
            return (CheckBox) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CheckBox found = checkBox(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
