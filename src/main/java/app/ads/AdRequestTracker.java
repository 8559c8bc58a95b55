/*
 * Matches ad responses to entries kept in a synchronized map keyed by response id. recordResponse
 * stores the given time and details on the matching entry and remembers the first response it
 * accepted as activeRequest.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzbcz;
import com.google.android.gms.internal.ads.zzbdp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AdRequestTracker {
    public AdResponseListener listener = null;
    public AdResponse activeRequest = null;

    /**
     * Entries keyed by {@link AdResponse#responseId}.
     */
    public final Map<String, zzbdp> entriesByKey = Collections.synchronizedMap(new HashMap());
    public final List<zzbdp> entries = Collections.synchronizedList(new ArrayList());

    public AdRequestTracker() {
    }

    public final void recordResponse(
            AdResponse response,
            long j,
            zzbcz details) {
        // Responses whose id has no entry are dropped. The entry must already be in entriesByKey,
        // or nothing is recorded and activeRequest stays unset.
        if (!entriesByKey.containsKey(response.responseId)) {
            return;
        }

        // Only the first accepted response becomes activeRequest; later responses update their
        // entries but leave it unchanged.
        if (activeRequest == null) {
            activeRequest = response;
        }

        zzbdp entry = entriesByKey.get(response.responseId);
        entry.b = j;
        entry.c = details;
    }
}
