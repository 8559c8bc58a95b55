/*
 * Turns the document-change callback into the font-size menu action and ignores the position it
 * receives.
 */
package fonts;

import com.evsanor.pressreader.android.NewspaperView;

import app.translation.FontDialog;
import menu.DocumentLoader;

/**
 * The font size item of the reader's settings menu: closes the menu and shows the font dialog.
 */
public final class FontSizeClickListener implements DocumentLoader.Listener {
    public final NewspaperView view;

    public FontSizeClickListener(NewspaperView view) {
        this.view = view;
    }

    @Override
    public final void onDocumentChanged(int position) {
        // The settings dialog is dismissed first, so it and the font dialog are never shown
        // together.
        view.dismissDialog(view.actionDialog);
        new FontDialog(view).show();
    }
}
