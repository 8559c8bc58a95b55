// Stand-in for the central object of Play services measurement internals (not served; shipped under a
// zz name), under the name these callers use: getLog() = its log (to logcat), getScheduler() = its
// worker, one background thread of the process, getServiceClient() = its connection to the
// measurement service (see ServiceClient).
package app.util;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class MeasurementService {
    private final Logs log = new Logs();
    private final Worker scheduler = new Worker();
    private final ServiceClient serviceClient;

    public MeasurementService(Context context) {
        this.serviceClient = new ServiceClient(context);
    }

    public Logs getLog() {
        return log;
    }

    public Worker getScheduler() {
        return scheduler;
    }

    public ServiceClient getServiceClient() {
        return serviceClient;
    }

    public static final class Logs {
        public final Channel error = new Channel(Log.ERROR);
    }

    public static final class Channel {
        private final int priority;

        Channel(int priority) {
            this.priority = priority;
        }

        public void log(String message, Throwable error) {
            Log.println(priority, "Measurement", message + "\n" + Log.getStackTraceString(error));
        }
    }

    public static final class Worker {
        private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, "Measurement Worker");
            thread.setDaemon(true);
            return thread;
        });

        public void post(Runnable task) {
            executor.execute(task);
        }
    }
}
