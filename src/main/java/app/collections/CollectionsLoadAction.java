/*
 * Action run after an issue's collections were saved. It records the change with the tracker, then
 * fetches the issue's collections again from the remote repository by display name and hands the
 * result to a LoaderConsumer.
 */
package app.collections;

import java.util.Objects;

import app.di3.AppComponent;

import callbacks.LoaderConsumer;

public final class CollectionsLoadAction implements io.reactivex.functions.Action {
    public final IssueCollectionsLoader loader;

    public CollectionsLoadAction(IssueCollectionsLoader issueCollectionsLoader) {
        this.loader = issueCollectionsLoader;
    }

    @Override
    public final void run() {
        IssueCollectionsLoader loader = this.loader;
        Objects.requireNonNull(loader);
        AppComponent.getInstance().tracker.trackCollectionsChanged(loader.issue);
        io.reactivex.Single request = loader.repository.fetchCollectionsRemote(loader.service, loader.issue.getDisplayName());
        LoaderConsumer consumer = new LoaderConsumer(loader, 6);
        // The request is subscribed with only a success callback, so the result reaches the loader
        // through the consumer alone.
        new io.reactivex.internal.operators.single.SingleDoOnSuccess<>(request, consumer).subscribe();
    }
}
