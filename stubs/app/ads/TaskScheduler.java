// Stand-in for a Google Mobile Ads internal (play-services-ads, not served; the shipped zz name is not
// recoverable), under the name the callers use: a protobuf-lite message with no fields the
// callers read; getDefaultInstance() gives its default.
package app.ads;

public final class TaskScheduler implements MessageBuilder.Message<TaskScheduler> {
    private static final TaskScheduler DEFAULT_INSTANCE = new TaskScheduler();

    public static TaskScheduler getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public TaskScheduler copy() {
        return new TaskScheduler();
    }
}
