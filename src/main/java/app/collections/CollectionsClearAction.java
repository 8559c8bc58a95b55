/*
 * Action run when an issue's collections are cleared; it resets local state, then notifies
 * listeners.
 */
package app.collections;

import articleevents.ClearIssueEvent;

import com.google.gson.JsonArray;

import app.bus.EventBus;

public final class CollectionsClearAction implements io.reactivex.functions.Action {
    public final IssueCollectionsLoader loader;

    public CollectionsClearAction(IssueCollectionsLoader issueCollectionsLoader) {
        this.loader = issueCollectionsLoader;
    }

    @Override
    public final void run() {
        // The ids are emptied before the event is posted, so listeners reading the issue see no
        // ids.
        this.loader.issue.setIdsFromJson(new JsonArray());
        EventBus.INSTANCE.post(new ClearIssueEvent(this.loader.issue));
    }
}
