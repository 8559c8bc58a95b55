/*
 * Listens to network state for a LatestIssuesRepository. On a connected event it scans issuesByKey
 * for subjects whose current value is a Result.Error. For each such service and key pair it calls
 * loadIssues, with true as the last argument. Disconnected events do nothing.
 */
package app.feed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.catalog3.Publication;
import app.catalog5.IgnoreIssuesResultA;
import app.catalog5.LatestIssuesRepository;
import app.core.Result;
import app.events.NetworkStateEvent;
import com.evsanor.pressreader.android.core.Service;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.BehaviorSubject;
import kotlin.Pair;

/**
 * Network state listener of LatestIssuesRepository: once the device is online again, the titles
 * whose last load failed are loaded again. The kind only tells the call sites apart.
 */
public final class IndexedConsumer implements Consumer<NetworkStateEvent> {
    public final LatestIssuesRepository repository;
    public final int kind;

    public IndexedConsumer(LatestIssuesRepository repository, int kind) {
        this.repository = repository;
        this.kind = kind;
    }

    @Override
    public final void accept(NetworkStateEvent event) {
        if (!event.connected) {
            return;
        }
        // Collected first: loadIssues publishes into the map's subjects while it runs.
        List<Pair<Service, String>> failed = new ArrayList<>();
        for (Map.Entry<Pair<Service, String>, BehaviorSubject<Result<List<Publication>>>> entry : repository.issuesByKey.entrySet()) {
            // Subjects with no value yet, or holding loading or data, are skipped; only an error
            // triggers a reload.
            if (entry.getValue().getValue() instanceof Result.Error) {
                failed.add(entry.getKey());
            }
        }
        for (Pair<Service, String> key : failed) {
            // Example: with three keys, one of them in error, this makes one loadIssues call, with
            // IgnoreIssuesResultA.INSTANCE as the second argument.
            repository.loadIssues(key, IgnoreIssuesResultA.INSTANCE, true);
        }
    }
}
