/*
 * Reacts to every network event in the same way, by asking the repository to remove its stale
 * entries; neither the event's content nor kind is ever read.
 */
package app.feed;

import app.catalog5.LatestIssuesRepository;
import events.NetworkEvent;
import io.reactivex.functions.Consumer;

/**
 * Service change listener of LatestIssuesRepository: drops the cached issues of services that are
 * no longer in the service list. The kind only tells the call sites apart.
 */
public final class SwitchConsumer implements Consumer<NetworkEvent> {
    public final LatestIssuesRepository repository;
    /**
     * Stored only; accept never reads it.
     */
    public final int kind;

    public SwitchConsumer(LatestIssuesRepository repository, int kind) {
        this.repository = repository;
        this.kind = kind;
    }

    @Override
    public final void accept(NetworkEvent event) {
        repository.removeStaleEntries();
    }
}
