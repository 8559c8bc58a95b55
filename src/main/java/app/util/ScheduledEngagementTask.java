package app.util;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Runs r with the start time and the true flag, then issues z with a fresh empty AtomicReference.
 */
public final class ScheduledEngagementTask implements Runnable {

    public final m5_2 owner;
    public final long startTime;

    public ScheduledEngagementTask(m5_2 owner, long startTime) {
        this.owner = owner;
        this.startTime = startTime;
    }


    @Override
    public final void run() {
        owner.r(startTime, true);
        ((d4_2)owner.a).z().z(new AtomicReference());
    }
}
