/*
 * Logs an uncaught thread exception to the error log of the owning scheduler's measurement
 * service, tagged with the stored thread name; synchronization serializes concurrent crashes.
 */
package app.util;

public final class ThreadCrashHandler implements Thread.UncaughtExceptionHandler {
    public final Scheduler owner;
    public final String threadName;

    @Override
    public final synchronized void uncaughtException(Thread t, Throwable e) {
        ((MeasurementService) this.owner.service).getLog().error.log(this.threadName, e);
    }

    public ThreadCrashHandler(Scheduler owner2, String outerClassName) {
        this.owner = owner2;
        this.threadName = outerClassName;
    }
}
