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
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;
import com.google.android.material.textfield.TextInputLayout;

import app.collections.CollectionsLoader;
import app.util.RecyclerPositions;
import app.webviewer.BaseControllerFragment;
import io.reactivex.disposables.CompositeDisposable;

/**
 * The form of one collection: its name, whether it is public, and a label for shared
 * collections. Collection commands fill it, close it when the collection was deleted, or open the
 * collection itself.
 */
public class TranslationFragment extends BaseControllerFragment {
    public static final int DEFAULT_ID = 0;

    public TextView typeLabel;
    public TextInputLayout nameInputLayout;
    public SwitchCompat publicSwitch;
    public View progress;
    public Collection collection;
    /** Writes the form's collection (create or update); set by whoever opens the form. */
    public CollectionsLoader collectionsLoader;
    /** Requests of the form; cleared with its view. */
    public final CompositeDisposable disposables = new CompositeDisposable();

    public TranslationFragment() {
        super(null);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_translation, container, false);
        typeLabel = view.findViewById(R.id.collection_type_label);
        nameInputLayout = view.findViewById(R.id.collection_name_input);
        publicSwitch = view.findViewById(R.id.collection_public_switch);
        progress = view.findViewById(R.id.progress);
        return view;
    }

    @Override
    public void onDestroyView() {
        disposables.clear();
        super.onDestroyView();
    }

    public void dismissKeyboard() {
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
     * stays below the collection.
     */
    public void openCollection(Collection collection, String profileId, boolean closeForm) {
        hideProgress();
        if (closeForm) {
            finish();
        }
        String cid = collection != null && collection.id != null ? collection.id : "";
        getPageController().openCollection(getDialogRouter(), cid, collection, profileId != null ? profileId : "");
    }
}
