package callbacks;

import app.collections.IssueCollectionsLoader;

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
                // The issue's collection ids are replaced by those the server now lists for it.
                if (json != null && json.isJsonArray()) {
                    ((IssueCollectionsLoader) this.target).issue.setIdsFromJson(json.getAsJsonArray());
                }
                return;
            default:
                throw new IllegalStateException("Unknown kind " + this.kind);
        }
    }
}
