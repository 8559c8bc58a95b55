/*
 * Orders Wi-Fi scan results by signal level through WifiManager.compareSignalLevel, so weaker
 * signals sort first. INSTANCE can be shared because the comparator holds no state.
 */
package app.core;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.Comparator;

public final class WifiSignalComparator implements Comparator {
    public static final WifiSignalComparator INSTANCE = new WifiSignalComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        // This is a raw Comparator, so a non-ScanResult argument throws ClassCastException at this
        // cast.
        ScanResult scanResult = (ScanResult) obj;
        ScanResult scanResult2 = (ScanResult) obj2;
        return WifiManager.compareSignalLevel(scanResult.level, scanResult2.level);
    }
}
