/*
 * Ignores kind and always casts owner to a popup JS bridge, so owner must be one.
 */
package tasks;

import app.di3.AppComponent;
import app.popup.PopupDialog;
import com.evsanor.pressreader.android.core.RouterFragment;

/**
 * Runnables posted on the main thread, chosen by kind. Kind 3: the popup's page asked for the
 * catalogue; the popup closes and the newspaper catalogue opens in its router.
 */
public final class CatalogRunnable implements Runnable {
    public final Object owner;
    public final int kind;

    public CatalogRunnable(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        PopupDialog.JsBridge bridge = (PopupDialog.JsBridge) owner;
        // The router is taken before the dialog is destroyed, and then passed to the catalogue
        // call.
        RouterFragment router = bridge.getRouter();
        bridge.dialog.destroy();
        AppComponent.getInstance().getSettingsStore().openNewspaperCatalog(router, null, false);
    }
}
