/*
 * Builds a list over a spinner with an OK button below it. It asks the controller for collections
 * on an io thread and turns the result into a BookmarkCollectionsAdapter on the main thread.
 * onCreate also listens for CollectionCommand on the bus. The create action opens the collection
 * form, which shares the controller, and the form's destruction triggers a reload handed to
 * TaskConsumer kind 7. OK passes a snapshot of the adapter's selection to the controller only when
 * it differs from the saved one.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;
import com.google.gson.JsonElement;

import java.util.HashSet;
import java.util.Set;

import app.analytics.TaskConsumer;
import app.bus.EventBus;
import app.catalog.Article;
import app.collections.CollectionsLoader;
import app.collections.IssueCollectionsLoader;
import app.collections.ui.BookmarkCollectionsAdapter;
import app.translation.TranslationFragment;
import commands.CollectionCommand;
import helpers.ContextUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

/**
 * Lets the user choose the bookmark collections an article, or a set of pages, is saved in. The
 * controller loads the collections and saves the choice; OK saves it unless nothing changed. The
 * create row (CollectionCommand 1) opens the collection form over the list, which loads again
 * once the form is gone.
 */
public class CollectionsDialog extends Dialog {
    public final Service service;
    /** Ids of the collections shown as pinned; null pins none. */
    public final Set<String> selectedIds;
    /**
     * onCreate calls fetchCollections on it at once, so a dialog shown while it is unset fails
     * with a NullPointerException. It is also handed to the collection form, so both write through
     * one loader.
     */
    public CollectionsLoader controller;
    public RecyclerView recyclerView;
    public ProgressBar progressView;
    public BookmarkCollectionsAdapter adapter;
    public final CompositeDisposable subscriptions = new CompositeDisposable();

    /** For an article: the collections JSON already loaded, and the ids the article is saved in. */
    public CollectionsDialog(Context context, Service service, JsonElement collections, Set<String> articleCollections, Article article) {
        // Chains to the plain constructor first, so service and selectedIds are set. It then
        // builds the loader from the article, the preloaded JSON and the same id set that became
        // selectedIds.
        this(context, service, articleCollections);
        controller = new IssueCollectionsLoader(service, article, collections, articleCollections);
    }

    /** The caller sets the controller before the dialog is shown. */
    public CollectionsDialog(Context context, Service service, Set<String> selectedIds) {
        super(context);
        this.service = service;
        this.selectedIds = selectedIds;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.save_to_collection);
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        FrameLayout listFrame = new FrameLayout(getContext());
        recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setVisibility(View.GONE);
        listFrame.addView(recyclerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        progressView = new ProgressBar(getContext());
        FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        progressParams.gravity = android.view.Gravity.CENTER;
        listFrame.addView(progressView, progressParams);
        // A height of 0 with weight 1 lets the list area take the space left above the OK button,
        // so a long list scrolls instead of pushing the button out of view.
        content.addView(listFrame, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        Button okButton = new Button(getContext());
        okButton.setText(R.string.btn_ok);
        okButton.setOnClickListener(v -> save());
        content.addView(okButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(content);

        // map comes after observeOn, so buildResult runs on the main thread and can create the
        // adapter there. Only the fetch runs on io.
        subscriptions.add(controller.fetchCollections(false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(controller::buildResult)
                .subscribe(this::showCollections, error -> {
                    timber.log.Timber.e(error);
                    // The list stays hidden and adapter stays null, so a later OK just dismisses
                    // without saving anything.
                    progressView.setVisibility(View.GONE);
                }));
        // Every CollectionCommand posted on the bus while this subscription lives reaches
        // onCollectionCommand, whoever posted it.
        subscriptions.add(EventBus.INSTANCE.listen(CollectionCommand.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCollectionCommand));
    }

    public void onCollectionCommand(CollectionCommand command) {
        // Only action 1, the create row, is handled here; every other action is ignored by this
        // dialog.
        if (command.action == 1) {
            openCollectionForm();
        }
    }

    /** The form of a new collection, written through this dialog's controller. */
    public void openCollectionForm() {
        // The dialog's context must resolve to a FragmentActivity, or this cast throws a
        // ClassCastException when the create row is tapped.
        FragmentActivity activity = (FragmentActivity) ContextUtils.getActivity(getContext());
        TranslationFragment form = new TranslationFragment();
        // Sharing the controller lets the form write the new collection through the same loader
        // whose collections the reload then fetches.
        form.collectionsLoader = controller;
        form.getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
            // ON_DESTROY fires whether the form was saved or cancelled, so the list reloads in
            // both cases.
            if (event == Lifecycle.Event.ON_DESTROY) {
                reloadCollections();
            }
        });
        form.show(activity.getSupportFragmentManager(), "collection_form");
    }

    /** The controller's collections again (a saved form dropped its cached JSON), into the list. */
    public void reloadCollections() {
        // Skipped before the first load has produced an adapter and once the dialog is no longer
        // showing, since then there is no visible list to refresh.
        if (adapter != null && isShowing()) {
            subscriptions.add(controller.fetchCollections(false)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TaskConsumer(this, 7), timber.log.Timber::e));
        }
    }

    public void showCollections(BookmarkCollectionsAdapter adapter) {
        // Once adapter is non-null, updateEmptyView swaps the spinner for the list.
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        updateEmptyView();
    }

    /** The adapter's collections were set again: the list is shown anew. */
    public void refreshState() {
        updateEmptyView();
    }

    /** Once an adapter is set, the list shows in place of the progress. */
    public void updateEmptyView() {
        // Before any load, or after a failed one, adapter is null, so the spinner shows and the
        // list is gone.
        boolean loaded = adapter != null;
        recyclerView.setVisibility(loaded ? View.VISIBLE : View.GONE);
        progressView.setVisibility(loaded ? View.GONE : View.VISIBLE);
    }

    /** Saves the chosen collections, unless they are the ones already saved, and closes. */
    public void save() {
        if (adapter != null) {
            // Copied into a new set so that the comparison and the save both see a snapshot that
            // later taps in the adapter cannot change.
            Set<Collection> selected = new HashSet<>(adapter.selectedCollections);
            // An unchanged selection sends nothing to the server.
            if (!controller.isSameCollections(selected)) {
                // Not tied to the dialog, so closing it does not cancel the save.
                controller.loadCollections(selected).subscribeOn(Schedulers.io())
                        .subscribe(Functions.EMPTY_ACTION, error -> timber.log.Timber.e(error));
            }
        }
        // Dismisses in every case, including before the collections have loaded, when nothing is
        // saved.
        dismiss();
    }

    @Override
    protected void onStop() {
        // Disposes the first load, the bus listener and any reload, so nothing touches the views
        // after the dialog stops. The save started in save is not held here.
        subscriptions.clear();
        super.onStop();
    }
}
