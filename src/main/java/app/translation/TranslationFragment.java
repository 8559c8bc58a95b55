/*
 * Runs a collection form inside a dialog fragment. onCreateView binds the views, wires the save
 * button, titles the dialog and subscribes to CollectionCommand events on the main thread, each
 * handed to a DispatchConsumer bound to this fragment. The subscription lives in disposables and
 * is cleared with the view, so commands reach only a form that has views.
 */
package app.translation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.newspaperview.SwitchClickListener;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;
import com.google.android.material.textfield.TextInputLayout;

import app.bus.EventBus;
import app.collections.CollectionsLoader;
import app.di3.AppComponent;
import app.signin.DispatchConsumer;
import app.util.RecyclerPositions;
import app.webviewer.BaseDialogFragment;
import commands.CollectionCommand;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * The form of one collection, shown as a dialog: its name, whether it is public, and a label for
 * shared collections. OK saves it (a new one when no collection is set); collection commands fill
 * it, close it when the collection was deleted, or open the collection itself.
 */
public class TranslationFragment extends BaseDialogFragment {
    public static final int DEFAULT_ID = 0;

    public TextView typeLabel;
    public TextInputLayout nameInputLayout;
    public SwitchCompat publicSwitch;
    public View progress;
    public Collection collection;
    /** Writes the form's collection (create or update); set by whoever opens the form. */
    public CollectionsLoader collectionsLoader;
    /** Requests of the form and its hold on the collection commands; cleared with its view. */
    public final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_translation, container, false);
        typeLabel = view.findViewById(R.id.collection_type_label);
        nameInputLayout = view.findViewById(R.id.collection_name_input);
        publicSwitch = view.findViewById(R.id.collection_public_switch);
        progress = view.findViewById(R.id.progress);
        // Save is handled by a SwitchClickListener bound to this fragment.
        view.findViewById(R.id.collection_save).setOnClickListener(new SwitchClickListener(this, 6));
        // getDialog is null when the fragment is not shown as a dialog, so the title is skipped
        // then.
        if (getDialog() != null) {
            getDialog().setTitle(R.string.create_new_collection);
        }
        // Events are moved to the main thread before dispatch, so the handler runs where views may
        // be touched.
        disposables.add(EventBus.INSTANCE.listen(CollectionCommand.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DispatchConsumer(this, 5)));
        return view;
    }

    @Override
    public void onDestroyView() {
        // clear, not dispose, leaves the container able to take a new subscription if the view is
        // created again.
        disposables.clear();
        super.onDestroyView();
    }

    public void dismissKeyboard() {
        // The views are null before onCreateView, so these helpers do nothing then.
        if (nameInputLayout != null) {
            RecyclerPositions.hideKeyboard(nameInputLayout);
        }
    }

    public void hideProgress() {
        if (progress != null) {
            progress.setVisibility(View.GONE);
        }
    }

    /** The collection is gone, so its form closes. */
    public void onCollectionDeleted() {
        hideProgress();
        finish();
    }

    /**
     * Opens the collection in the dialog router; with closeForm the form closes first, else it
     * stays open.
     */
    public void openCollection(Collection collection, String profileId, boolean closeForm) {
        hideProgress();
        // With closeForm set, the form is gone before the router opens the collection.
        if (closeForm) {
            finish();
        }
        // A null collection or id becomes "", and a null profileId also becomes "", so
        // openCollection always gets non-null strings. For example, a null collection sends ""
        // together with that null collection.
        String cid = collection != null && collection.id != null ? collection.id : "";
        AppComponent.getInstance().getSettingsStore().openCollection(getDialogRouter(), cid, collection, profileId != null ? profileId : "");
    }
}
