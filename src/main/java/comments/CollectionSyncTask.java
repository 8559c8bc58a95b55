/*
 * Completion action that refreshes the app's search component and then replaces the pending
 * offline action stored under the collection's offlineId with the given UpdateCollectionAction.
 */
package comments;

import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

import actionstore.OfflineActions;
import app.di3.AppComponent;
import seldefen.UpdateCollectionAction;

public final class CollectionSyncTask implements io.reactivex.functions.Action {
    public final UpdateCollectionAction updateCollectionAction;
    public final Collection collection;

    @Override
    public final void run() {
        UpdateCollectionAction updateCollectionAction = this.updateCollectionAction;
        Collection collection = this.collection;
        AppComponent.getInstance().getSearch().refresh();
        // Runs after the refresh, so an exception thrown by refresh leaves the stored action
        // unreplaced.
        OfflineActions.replace(updateCollectionAction, collection.offlineId);
    }

    public CollectionSyncTask(UpdateCollectionAction updateCollectionAction, Collection collection) {
        this.updateCollectionAction = updateCollectionAction;
        this.collection = collection;
    }
}
