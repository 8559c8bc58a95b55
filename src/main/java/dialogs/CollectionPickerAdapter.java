/*
 * Binds a collection list to the rows of the base collections adapter and keeps a reference to the
 * picker dialog that created it, so a row tap can reach that dialog.
 */
package dialogs;

import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

import java.util.List;

import app.collections.ui.MyCollectionsAdapter;

/**
 * The rows of a collection picker: a tap on a collection posts CollectionCommand 4, which the
 * picker dialog hears.
 */
public final class CollectionPickerAdapter extends MyCollectionsAdapter {
    public final CollectionPickerDialog dialog;

    public CollectionPickerAdapter(CollectionPickerDialog dialog, List<Collection> collections) {
        super(collections);
        this.dialog = dialog;
    }
}
