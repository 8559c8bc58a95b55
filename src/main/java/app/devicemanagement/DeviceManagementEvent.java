/*
 * Events for the device-management screen. One carries a loaded list of raw account devices. The
 * other carries the activation number, client number and optional bundle that a deactivation
 * needs. Only the two numbers are checked for null at construction; the list and the bundle may be
 * null.
 */
package app.devicemanagement;

import android.os.Bundle;

import com.evsanor.pressreader.android.devicemanagement.model.AccountDevice;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public interface DeviceManagementEvent {

    public static final class DevicesLoaded implements DeviceManagementEvent {
        public final List<AccountDevice> devices;

        public DevicesLoaded(List<AccountDevice> list) {
            this.devices = list;
        }
    }

    public static final class ActivationDetails implements DeviceManagementEvent {
        public final Bundle bundle;
        public final String clientNumber;
        public final String activationNumber;

        public ActivationDetails(String str, String str2, Bundle bundle) {
            Intrinsics.checkNotNullParameter(str, "activationNumber");
            Intrinsics.checkNotNullParameter(str2, "clientNumber");
            this.activationNumber = str;
            this.clientNumber = str2;
            this.bundle = bundle;
        }
    }

}
