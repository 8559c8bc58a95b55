// Stand-in for the listenable future of Google Mobile Ads (play-services-ads, not served; shipped under
// a zz name), under the name the callers use: a task that runs once; listeners run when it is done.
package ads;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class PendingFuture extends FutureTask<Void> {
    private final List<Runnable> listeners = new ArrayList<>();
    private boolean finished;

    public PendingFuture(Callable<Void> work) {
        super(work);
    }

    void addListener(Runnable listener) {
        synchronized (listeners) {
            if (!finished) {
                listeners.add(listener);
                return;
            }
        }
        listener.run();
    }

    @Override
    protected void done() {
        List<Runnable> toRun;
        synchronized (listeners) {
            finished = true;
            toRun = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Runnable listener : toRun) {
            listener.run();
        }
    }
}
