package update;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import app.core.InAppUpdateHelper;

/**
 * Checked on resume: an update downloaded in the background asks for a restart, and an immediate
 * update that was left running is resumed.
 */
public final class UpdateInfoListener implements OnSuccessListener<AppUpdateInfo> {
    public final InAppUpdateHelper helper;

    public UpdateInfoListener(InAppUpdateHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onSuccess(AppUpdateInfo info) {
        if (info.installStatus() == InstallStatus.DOWNLOADED) {
            helper.showRestartSnackbar();
        } else if (info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
                && helper.updateType == AppUpdateType.IMMEDIATE) {
            helper.startUpdate(info, AppUpdateType.IMMEDIATE);
        }
    }
}
