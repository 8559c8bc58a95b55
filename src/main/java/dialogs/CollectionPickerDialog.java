/*
 * Shows a centred spinner while the service's collections load off the main thread, then offers
 * them as a list. The loaded JSON array is split into elements on an io thread. The result is
 * delivered on the main thread to TaskDispatcher kind 6. mapItems turns such elements into
 * collections and drops the one being viewed. A failed load is logged and only hides the spinner,
 * and stopping the dialog disposes a load still pending.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import app.catalog3.TaskDispatcher;
import comments.CollectionsCache;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Lets the user pick one of a profile's bookmark collections. The collections load when the
 * dialog is created (TaskDispatcher kind 6 fills the list); a picked collection posts a
 * CollectionCommand that app.ui.TaskCallback kind 9 hands to the listener.
 */
public class CollectionPickerDialog extends Dialog {

    /** Told of the picked collection; the bookmarks screen's callback is one. */
    public interface Listener {
    }

    public final Service service;
    public final String profileId;
    // The collection being viewed; it is left out of the choices.
    public final Collection current;
    /**
     * Never assigned inside this class, so it stays null until a caller sets it.
     */
    public Listener listener;
    public RecyclerView recyclerView;
    public ProgressBar progressView;
    public CollectionPickerAdapter adapter;
    public final CompositeDisposable subscriptions = new CompositeDisposable();

    public CollectionPickerDialog(Context context, Service service, String profileId, Collection current) {
        super(context);
        this.service = service;
        this.profileId = profileId;
        this.current = current;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(getContext());
        recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The list starts hidden so that only the spinner shows while the load runs.
        recyclerView.setVisibility(View.GONE);
        content.addView(recyclerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        progressView = new ProgressBar(getContext());
        FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        progressParams.gravity = android.view.Gravity.CENTER;
        content.addView(progressView, progressParams);
        setContentView(content);

        // The subscription is kept in subscriptions so onStop can dispose it if the dialog closes
        // first. subscribeOn puts the fetch and elementsOf on an io thread, and observeOn moves
        // delivery to the main thread, where views may be touched.
        subscriptions.add(new CollectionsCache().loadCollections(service)
                .map(CollectionPickerDialog::elementsOf)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TaskDispatcher(this, 6), error -> {
                    timber.log.Timber.e(error);
                    // The spinner is hidden, but the list keeps its hidden state, so the dialog
                    // shows neither.
                    updateState();
                }));
    }

    /**
     * A null or non-array JSON value yields an empty list rather than an error, so an unexpected
     * response offers no choices instead of reaching the error handler.
     */
    private static List<JsonElement> elementsOf(JsonElement json) {
        List<JsonElement> elements = new ArrayList<>();
        if (json != null && json.isJsonArray()) {
            for (JsonElement element : json.getAsJsonArray()) {
                elements.add(element);
            }
        }
        return elements;
    }

    /** The collections of the loaded JSON elements, without the one being viewed. */
    public List<Collection> mapItems(List<?> items) {
        List<Collection> collections = new ArrayList<>();
        for (Object item : items) {
            // Items that are already Collection objects pass through and JSON objects are wrapped
            // in a new Collection. Anything else, such as a primitive, a nested array or null,
            // becomes null and is dropped.
            Collection collection = item instanceof Collection ? (Collection) item
                    : item instanceof JsonElement && ((JsonElement) item).isJsonObject() ? new Collection((JsonObject) item) : null;
            // With no current collection, or no id on it, nothing is filtered. Otherwise ids are
            // compared with equals: with current id "a" and items "a" and "b", only "b" is kept.
            if (collection != null && (current == null || current.id == null || !current.id.equals(collection.id))) {
                collections.add(collection);
            }
        }
        return collections;
    }

    /** Loading is over: the progress goes. */
    public void updateState() {
        // progressView is only created in onCreate, so a call made before the dialog is created
        // does nothing.
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStop() {
        // clear disposes a pending load so that a late result never reaches a stopped dialog's
        // views, and the composite stays usable for later adds.
        subscriptions.clear();
        super.onStop();
    }
}
