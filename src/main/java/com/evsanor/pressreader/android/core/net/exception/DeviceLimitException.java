/*
 * Carries the device limit error together with the account's devices and user name, which are also
 * packed into a Bundle under the keys devices and username so they can travel wherever a Bundle
 * goes.
 */
package com.evsanor.pressreader.android.core.net.exception;

import android.os.Bundle;

import com.evsanor.pressreader.android.devicemanagement.model.AccountDevice;

import java.util.ArrayList;

/** Error 201/202: the account's device limit is reached. Carries the activations for the device list. */
public class DeviceLimitException extends ResponseException {
    public final ArrayList<AccountDevice> devices;
    public final String userName;
    public final Bundle bundle = new Bundle();
    /**
     * extras is the same Bundle object as bundle, not a copy, so both names see the same entries.
     */
    public final Bundle extras = bundle;

    public DeviceLimitException(int code, String message, ArrayList<AccountDevice> devices, String userName) {
        super(code, message);
        this.devices = devices;
        this.userName = userName;
        bundle.putParcelableArrayList("devices", devices);
        bundle.putString("username", userName);
    }
}
