/*
 * Observes loading results for the Ixnotor list screen. Each result updates the fragment's status
 * view through LoadingStatusHelper, using the given message for the empty case, and then replaces
 * the items in the recycler view's PreferenceAdapter. A null result skips the status update but
 * still clears the list.
 */
package app.ixnotor;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.widgets.ItemsAdapter;

import app.preferences.list.PreferenceAdapter;

import java.util.List;

import app.core.Result;

import widgets.LoadingStatusHelper;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class ListObserver implements Observer {
    public final IxnotorFragment owner;
    public final String emptyMessage;

    @Override
    public final void onChanged(Object obj) {
        IxnotorFragment owner2 = owner;
        String emptyString = emptyMessage;
        Result it = (Result) obj;
        int requestCode = IxnotorFragment.INITIAL_STATE;
        Intrinsics.checkNotNullParameter(owner2, "this$0");
        Intrinsics.checkNotNullParameter(emptyString, "$emptyString");
        ItemsAdapter listAdapter = null;
        if (it != null) {
            LoadingStatusHelper.showResult(it, owner2.statusView, null, emptyString);
        }
        // A null result and a result with null data both become an empty list, so setItems never
        // receives null.
        List data = it != null ? (List) it.getData() : null;
        if (data == null) {
            data = EmptyList.INSTANCE;
        }
        RecyclerView recyclerView = owner2.recyclerView;
        RecyclerView.Adapter adapter = recyclerView != null ? recyclerView.getAdapter() : null;
        // If the recycler view is missing or its adapter is not a PreferenceAdapter, the items are
        // dropped and no error is raised.
        if (adapter instanceof PreferenceAdapter) {
            listAdapter = (PreferenceAdapter) adapter;
        }
        if (listAdapter != null) {
            listAdapter.setItems(data);
        }
    }

    /**
     * The message must not be null: onChanged checks it on every call and throws if it is null.
     */
    public ListObserver(IxnotorFragment owner2, String emptyString) {
        this.owner = owner2;
        this.emptyMessage = emptyString;
    }
}
