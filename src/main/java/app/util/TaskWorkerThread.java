package app.util;

import java.util.Objects;
import java.util.concurrent.BlockingQueue;

/**
 * Drains the queue and exits after about 30 s idle. A semaphore permit held for the whole run caps
 * how many of these threads run at once.
 */
public final class TaskWorkerThread extends Thread {

        public final b4_2 owner;
        public boolean isStopped = false;
        public final Object lock;
        public final BlockingQueue queue;

        public TaskWorkerThread(b4_2 owner, String str, BlockingQueue blockingQueue) {
            this.owner = owner;
            Objects.requireNonNull(blockingQueue, "null reference");
            this.lock = new Object();
            this.queue = blockingQueue;
            setName(str);
        }

        /**
         * Idempotent under owner.i: the permit is released and the owner slot is cleared at most
         * once.
         */
        public final void terminate() {
            synchronized (owner.i) {
                if (!isStopped) {
                    owner.j.release();
                    owner.i.notifyAll();

                    if (this == owner.c) {
                        owner.c = null;
                    } else if (this == owner.d) {
                        owner.d = null;
                    } else {
                        ((d4_2)owner.a).m().f.a("Current scheduler thread is neither worker nor network");
                    }
                    this.isStopped = true;
                }
            }
        }

        public final void logInterrupt(InterruptedException interruptedException) {
            ((d4_2)owner.a).m().i.b(String.valueOf(getName()).concat(" was interrupted"), interruptedException);
        }

        @Override
        public final void run() {
            boolean acquired = false;
            // Keeps retrying on interrupt, because running without a permit would break the
            // concurrency cap.
            while (!acquired) {
                try {
                    owner.j.acquire();
                    acquired = true;
                } catch (InterruptedException interruptedException) {
                    logInterrupt(interruptedException);
                }
            }
            try {
                int threadPriority = android.os.Process.getThreadPriority(android.os.Process.myTid());
                while (true) {
                    z3_2 task = (z3_2) queue.poll();
                    if (task != null) {
                        boolean keepsPriority = task.b;
                        // Tasks with b false run at priority 10 (background); the others keep the
                        // thread's starting priority.
                        android.os.Process.setThreadPriority(true != keepsPriority ? 10 : threadPriority);
                        task.run();
                    } else {
                        synchronized (lock) {
                            // Rechecked under the lock so a task queued just before the wait is
                            // not slept past.
                            if (queue.peek() == null) {
                                Objects.requireNonNull(owner);
                                try {
                                    lock.wait(30000);
                                } catch (InterruptedException e) {
                                    logInterrupt(e);
                                }
                            }
                        }
                        synchronized (owner.i) {
                            // Final emptiness check under owner.i so a producer enqueueing under
                            // that lock either sees this thread alive or it stays.
                            if (queue.peek() == null) {
                                if (((d4_2) owner.a).g.u(null, i2_2.d0)) {
                                    terminate();
                                }
                                return;
                            }
                        }
                        continue;
                    }
                }
            } finally {
                // Also runs on a normal return; terminate is idempotent, so a second call does
                // nothing.
                terminate();
            }
        }
    }
