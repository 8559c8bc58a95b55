/*
 * Wires an activity to the Play in-app update API. The constructor creates an AppUpdateManager and
 * asks it for the current update info, with the answer delivered on the main thread to a
 * ListenerAdapter holding this helper. It also registers this helper for install state changes.
 * startUpdate launches the update flow with the activity and request code. onStateUpdate shows a
 * snackbar that either reports failure or offers a restart.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.listeners.ListenerAdapter;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.evsanor.magnoliabn2.android.R;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.play.core.install.InstallState;
import app.di3.AppComponent;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;
import app.remoteconfig.AppPreferences;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import java.util.Objects;

public final class InAppUpdateHelper implements InstallStateUpdatedListener {

    public Activity activity;
    public AppUpdateManager appUpdateManager;
    /**
     * Set only by startUpdate, after the flow has started without throwing; 0 until then.
     */
    public int updateType;
    public final AppPreferences preferences;
    /**
     * Passed to startUpdateFlowForResult, so the activity's result callback can recognise the
     * update flow's result by this value.
     */
    public final int requestCode;
    public final int askInterval;
    public final int minStalenessDays;

    public InAppUpdateHelper(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
        preferences = AppComponent.getInstance().getUser();
        requestCode = 500;
        askInterval = 345600000;
        minStalenessDays = 20;

        Context context = this.activity;
        // The update info query and the listener registration both start here, so callbacks can
        // arrive any time after construction.
        AppUpdateManager create = AppUpdateManagerFactory.create(context);
        Intrinsics.checkNotNullExpressionValue(create, "create(parentActivity)");
        appUpdateManager = create;
        Task task = create.getAppUpdateInfo();
        ListenerAdapter listenerAdapter = new ListenerAdapter(this);
        Objects.requireNonNull(task);
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, listenerAdapter);
        appUpdateManager.registerListener(this);
    }

    @Override
    public void onStateUpdate(InstallState state) {
        Intrinsics.checkNotNullParameter(state, "state");
        // Install status 11 leads to the restart snackbar. Status 5 leads to a failure snackbar
        // plus a log of the error code. Every other status is ignored.
        if (state.installStatus() != 11) {
            if (state.installStatus() != 5) {
                return;
            }

            // Both snackbars anchor on the activity's R.id.title view. They use LENGTH_INDEFINITE,
            // so they stay shown until acted on or dismissed.
            View view = activity.findViewById(R.id.title);
            Snackbar j = Snackbar.make(view, view.getResources().getText(com.evsanor.magnoliabn2.android.R.string.update_failed), Snackbar.LENGTH_INDEFINITE);
            ((SnackbarContentLayout) ((android.view.ViewGroup) j.getView()).getChildAt(0)).getMessageView().setTextColor(-1);
            j.show();
            Timber.e("Update installation failed with result code: " + state.installErrorCode());
            return;
        }

        showRestartSnackbar();
    }

    public final void showRestartSnackbar() {
        View view = activity.findViewById(R.id.title);
        Snackbar j = Snackbar.make(view, view.getResources().getText(com.evsanor.magnoliabn2.android.R.string.update_downloaded), Snackbar.LENGTH_INDEFINITE);
        // The restart action is a ViewActionHandler built with this helper and 0.
        ViewActionHandler restartHandler = new ViewActionHandler(this, 0);
        j.setAction(j.getContext().getText(com.evsanor.magnoliabn2.android.R.string.restart), restartHandler);
        ((SnackbarContentLayout) ((android.view.ViewGroup) j.getView()).getChildAt(0)).getActionView().setTextColor(-1);
        j.show();
    }

    public final void startUpdate(AppUpdateInfo appUpdateInfo, int updateType) {
        try {
            // updateType is recorded only after startUpdateFlowForResult returns. If the call
            // throws, the field keeps its old value and the throwable propagates unchanged through
            // sneakyThrow.
            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, updateType, this.activity, this.requestCode);
            this.updateType = updateType;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // rethrows any exception from the update flow unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked exception escape without being declared. The
        // method never returns; its RuntimeException return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
