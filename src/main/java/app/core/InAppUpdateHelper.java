package app.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.listeners.ListenerAdapter;
import appupdate.UpdateComponent;
import appupdate.UpdateInfo;
import appupdate.UpdateManager;
import appupdate.UpdateManagerRegistry;
import appupdate.UpdateModule;
import builders.ComponentBuilder;
import com.appboy.R;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.play.core.install.InstallState;
import app.di3.AppComponent;
import installstate.InstallStateListener;
import ktruntime.Intrinsics;
import logger.Logger;
import app.remoteconfig.AppPreferences;
import tasks.Task;
import tasks.TaskExecutors;

import java.util.Objects;

/**
 * Checks for app updates on creation and listens for install progress to prompt a restart or
 * report failure.
 */
public final class InAppUpdateHelper implements InstallStateListener {

    public Activity activity;
    public UpdateManager appUpdateManager;
    public int updateType;
    public final AppPreferences tracker;
    public final int requestCode;
    public final int staleUpdateMillis;
    public final int updatePriority;

    public InAppUpdateHelper(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
        tracker = AppComponent.getInstance().getUser();
        requestCode = 500;
        // 345600000 ms equals four days.
        staleUpdateMillis = 345600000;
        updatePriority = 20;

        // the update component is created once and shared
        Context context = this.activity;
        UpdateComponent component;
        // Synchronised lazy creation lets all helpers share one component and so one update
        // manager.
        synchronized (UpdateManagerRegistry.class) {
            if (UpdateManagerRegistry.component == null) {
                ComponentBuilder builder = new ComponentBuilder();
                Context applicationContext;
                // The application context is preferred so the shared module does not hold on to
                // this activity.
                UpdateModule module = new UpdateModule((applicationContext = context.getApplicationContext()) != null
                        ? applicationContext : context, 0);
                builder.module = module;
                UpdateManagerRegistry.component = new UpdateComponent(module);
            }
            component = UpdateManagerRegistry.component;
        }
        UpdateManager create = (UpdateManager) component.managerProvider.get();
        Intrinsics.checkNotNullExpressionValue(create, "create(parentActivity)");
        appUpdateManager = create;
        Task task = create.getUpdateInfo();
        ListenerAdapter listenerAdapter = new ListenerAdapter(this);
        Objects.requireNonNull(task);
        task.addListener(TaskExecutors.DEFAULT, listenerAdapter);
        // Registered after requesting update info so install state changes reach onStateUpdate;
        // nothing here unregisters it.
        appUpdateManager.registerListener(this);
    }

    @Override
    public void onStateUpdate(Object state) {
        Intrinsics.checkNotNullParameter(((InstallState) state), "state");
        // Only states 11 and 5 are acted on; every other state is ignored.
        if (((InstallState) state).c() != 11) {
            if (((InstallState) state).c() != 5) {
                return;
            }

            View view = activity.findViewById(R.id.title);
            // Duration -2 keeps the snackbar shown until dismissed.
            Snackbar j = Snackbar.make(view, view.getResources().getText(com.evsanor.magnoliabn2.android.R.string.update_failed), -2);
            ((SnackbarContentLayout) j.c.getChildAt(0)).getMessageView().setTextColor(-1);
            j.m();
            Logger.INSTANCE.logError("Update installation failed with result code: " + ((InstallState) state).b());
            return;
        }

        showRestartSnackbar();
    }

    public final void showRestartSnackbar() {
        View view = activity.findViewById(R.id.title);
        Snackbar j = Snackbar.make(view, view.getResources().getText(com.evsanor.magnoliabn2.android.R.string.update_downloaded), -2);
        ViewActionHandler restartHandler = new ViewActionHandler(this, 0);
        j.setAction(j.b.getText(com.evsanor.magnoliabn2.android.R.string.restart), restartHandler);
        ((SnackbarContentLayout) j.c.getChildAt(0)).getActionView().setTextColor(-1);
        j.m();
    }

    public final void startUpdate(UpdateInfo appUpdateInfo, int updateType) {
        try {
            // updateType is recorded only after the flow starts without throwing.
            appUpdateManager.startUpdateFlow(appUpdateInfo, updateType, this.activity, this.requestCode);
            this.updateType = updateType;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // rethrows any exception from the update flow unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
