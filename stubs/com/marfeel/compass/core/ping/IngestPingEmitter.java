// The Marfeel Compass SDK's ping emitter (com.marfeel.compass, not served), beside the SDK's other
// pieces that stand in the app's tree (compass/, app/ingest, app/ping): a = the dispatcher that turns
// a state into a ping and posts it, b = the time between pings (ms), d = the scope the ping job runs
// in, e = the state of the page being read, f = set while the app is in the background (no ping is
// sent), g = when the app went to the background. Registered with the process lifecycle, it adds the
// time spent in the background to the state's timeOnBackground.
package com.marfeel.compass.core.ping;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.ingest.IngestPingState;
import app.ping.PingDispatcher;
import app.util.Clock;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

public final class IngestPingEmitter implements DefaultLifecycleObserver {
    public final PingDispatcher a;
    public long b = 10000L;
    public final CoroutineScope d = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null)));
    public volatile IngestPingState e;
    public volatile boolean f;
    public volatile Long g;
    private Job job;

    public IngestPingEmitter(PingDispatcher dispatcher) {
        this.a = dispatcher;
    }

    /** The ping job of the page now read; the job of the page before it stops. */
    public final synchronized void startJob(Job next) {
        if (job != null && job != next) {
            job.cancel(null);
        }
        job = next;
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        Long since = g;
        IngestPingState state = e;
        if (since != null && state != null) {
            e = IngestPingState.copy(state, 0, state.timeOnBackground + (Clock.now() - since), 15);
        }
        g = null;
        f = false;
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        f = true;
        g = Clock.now();
    }
}
