/*
 * Device authorization callback that moves Main on to its default screen only after a successful
 * result.
 */
package actions;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.oem.Main;

import app.auth.DeviceAuthorizer;

/**
 * Result of the device authorization started by Main: once the device is authorized, the default
 * screen is opened under the start screen.
 */
public final class ResultHandler implements DeviceAuthorizer.ResultListener {
    public final Main target;

    public ResultHandler(Main target) {
        this.target = target;
    }

    @Override
    public void onResult(boolean success, Service service) {
        // A failed result, or an activity that is already finishing, leaves the screen as it is.
        if (success && !target.isFinishing()) {
            target.openDefaultScreen();
        }
    }
}
