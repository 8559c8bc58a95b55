/*
 * Recomputes which services are reachable for a ServiceReachability on its worker, and publishes
 * the result when it has changed. A run seeds the cache on first use, groups visible services by
 * server URL and probes one service per group. It then replaces the owner's cachedServices under
 * its lock, notifies listeners, and fills in missing base URLs for reachable offline services. It
 * finishes by refreshing the owner's general probe result. A forced run zeroes lastProbeTime, so
 * that final probe always runs.
 */
package app.core;

import android.text.TextUtils;

import com.evsanor.pressreader.android.core.Service;

import app.service2.BaseUrlLoader;
import app.service2.ServerRequest;
import services.ServiceRecords;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ReachabilityRefreshTask extends TaskExecutor.CancellableTask {
    public final ServiceReachability owner;
    public final boolean forced;

    public ReachabilityRefreshTask(ServiceReachability serviceReachability, boolean flag) {
        this.owner = serviceReachability;
        this.forced = flag;
    }

    /**
     * Updates the owner's lastProbeResult when flag is set or when the last probe is more than
     * 300000 ms (5 minutes) old. While disconnected, the result is simply false. For example, a
     * lastProbeTime of 0 makes the gap far larger than the limit, so the probe runs.
     */
    public final void probeIfStale(boolean flag) {
        if (flag || Math.abs(System.currentTimeMillis() - this.owner.lastProbeTime) > 0x493e0L) {
            this.owner.lastProbeTime = System.currentTimeMillis();
            this.owner.lastProbeResult = NetworkUtils.isConnected()
                ? this.owner.reachabilityService.isReachable(null, 0x2710)
                : false;
        }
    }

    @Override
    public final void run() {

        // lastRefreshTime is 0 only before the first run, so the cache starts out holding every
        // stored service.
        if (owner.lastRefreshTime == 0) {
            synchronized (owner.cachedServices) {
                owner.cachedServices.addAll(owner.serviceManager.getAllServices());
            }

        }
        owner.lastRefreshTime = System.currentTimeMillis();

        // Despite its name, this local holds the ID_SUMMER sum of the cache before the update, not
        // a time. It is compared with the sum of the new list to detect a change.
        long lastProbeTime;
        synchronized (owner.cachedServices) {
            lastProbeTime = ServiceRepository.ID_SUMMER.sum(owner.cachedServices);
        }

        boolean isForced = forced;
        if (isForced)
            owner.lastProbeTime = 0L;

        ServiceReachability reachability = owner;
        reachability.getClass();
        ArrayList arraylist = new ArrayList();
        if (NetworkUtils.isConnected()) {
            List list1 = reachability.serviceManager.getAllServices();
            // Visible services are split by kind, each map keyed by server URL: hashmap holds
            // offline services that are not opted out, hashmap1 holds offline opted-out ones, and
            // hashmap2 holds online ones.
            HashMap<String, List<Service>> hashmap = new HashMap<>();
            HashMap<String, List<Service>> hashmap1 = new HashMap<>();
            HashMap<String, List<Service>> hashmap2 = new HashMap<>();
            Service service;
            for (Iterator iterator = list1.iterator(); iterator.hasNext(); ) {

                service = (Service) iterator.next();


                String s = ServerRequest.resolveServerUrl(service);
                if (!service.offline) {
                    Intrinsics.checkNotNullExpressionValue(s, "serverUrl");
                    reachability.addReachableService(hashmap2, s, service);
                } else if (service.optedOut) {
                    Intrinsics.checkNotNullExpressionValue(s, "serverUrl");
                    reachability.addReachableService(hashmap1, s, service);
                } else {
                    Intrinsics.checkNotNullExpressionValue(s, "serverUrl");
                    reachability.addReachableService(hashmap, s, service);
                }
            }

            // The first kind that yields any reachable service wins: offline services first, then
            // online ones, then opted-out offline ones.
            reachability.collectReachable(arraylist, hashmap, isForced);
            if (arraylist.isEmpty())
                reachability.collectReachable(arraylist, hashmap2, isForced);
            if (arraylist.isEmpty())
                reachability.collectReachable(arraylist, hashmap1, isForced);

        }


        // When disconnected, the new list is empty and is compared like any other.
        long lastProbeTime2 = ServiceRepository.ID_SUMMER.sum(arraylist);
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        logger.tag("ServiceReachability");
        logger.d((new StringBuilder()).append("reachable: ").append(arraylist).toString());
        // The cache is replaced only when the two sums differ; equal sums leave the cache and its
        // listeners untouched.
        if (lastProbeTime != lastProbeTime2) {
            synchronized (owner.cachedServices) {
                owner.cachedServices.clear();
                owner.cachedServices.addAll(arraylist);
            }
            owner.publishReachable();
            logger.tag("ServiceReachability");
            logger.d("reachable notifyChanged");
            probeIfStale(true);
        }


        Service service;
        for (Iterator iterator1 = arraylist.iterator(); iterator1.hasNext(); ) {
            service = (Service) iterator1.next();
            // A reachable offline service without a deviceId gets one from BaseUrlLoader and is
            // saved. A failure is logged, and the loop goes on.
            if (service.offline && TextUtils.isEmpty(service.deviceId))
                try {

                    String s2 = BaseUrlLoader.fetchBaseUrl(service);
                    service.deviceId = s2;
                    ServiceRecords.saveService(service);
                } catch (Throwable throwable) {
                    timber.log.Timber.e(throwable);
                }
        }

        probeIfStale(false);
        return;
    }
}
