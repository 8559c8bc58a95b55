package app.translation;

import dialogs.CollectionPickerDialog;

/** Listeners of the collection picker. */
public interface TranslationListener {

    /** Bound to the screen that gets the picked collection. */
    interface Callback extends CollectionPickerDialog.Listener {
    }
}
