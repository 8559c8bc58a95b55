/*
 * Rx consumer of a JSON reply that dispatches on kind. Kind 6 hands the reply to a fresh
 * SwitchConsumer built with the same target and kind, and any other kind throws.
 */
package callbacks;

import analytics.SwitchConsumer;

import com.google.gson.JsonElement;

/**
 * Rx success consumer of a loader's request by kind: kind selects the branch, target is the
 * captured loader.
 */
public final class LoaderConsumer implements io.reactivex.functions.Consumer<JsonElement> {
    public final Object target;
    public final int kind;

    public LoaderConsumer(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void accept(JsonElement json) {
        switch (this.kind) {
            case 6:
                // The answer of v1/articles/{id}/collections/ ({"collections": [...]}): the same
                // consumer as SwitchConsumer's IssueCollectionsLoader branch, which takes the
                // article's collection ids from it and posts an ArticleEvent.
                new SwitchConsumer(this.target, this.kind).accept(json);
                return;
            // An unknown kind means the consumer was built wrongly. It surfaces as an
            // IllegalStateException rather than a silently lost reply.
            default:
                throw new IllegalStateException("Unknown kind " + this.kind);
        }
    }
}
