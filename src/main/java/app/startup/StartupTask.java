/*
 * A ServiceStatusResolver that hands every resolveStatus call to a ServiceStatusSource built with
 * MergeStrategy.Merge; the stage is only stored, for whoever queues the task.
 */
package app.startup;

import app.onboarding2.ServiceStatusSource;
import app.status.ServiceStatusResolver;
import app.strategy.MergeStrategy;

import com.evsanor.pressreader.android.core.Service;

import io.reactivex.Completable;

/**
 * A status resolver queued for one stage of the start of the app; the Merge stage settles the
 * onboarding status the way ServiceStatusSource does with MergeStrategy.Merge.
 */
public final class StartupTask implements ServiceStatusResolver {
    public final StartupStage stage;
    /**
     * One source per task, created with the task and shared by all calls on it.
     */
    private final ServiceStatusSource source = new ServiceStatusSource(MergeStrategy.Merge);

    public StartupTask(StartupStage stage) {
        this.stage = stage;
    }

    @Override
    public Completable resolveStatus(String token, Service service) {
        return source.resolveStatus(token, service);
    }
}
