package app.startup;

/** A task queued for one stage of the start of the app. */
public final class StartupTask {
    public final StartupStage stage;

    public StartupTask(StartupStage stage) {
        this.stage = stage;
    }
}
