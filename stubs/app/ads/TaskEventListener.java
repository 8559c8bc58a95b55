// Stand-in for a Google Mobile Ads internal (play-services-ads, not served; the shipped zz name is not
// recoverable), under the name the callers use: the listener of the SDK's task events
// (start, end, error of a task of a type, and log lines).
package app.ads;

public interface TaskEventListener {
    void onRendererStart(TaskType taskType, String taskId);

    void onRendererEnd(TaskType taskType, String taskId);

    void onRendererError(TaskType taskType, String taskId, Throwable error);

    void onRendererLog(String message);
}
