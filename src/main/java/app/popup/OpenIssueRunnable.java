/*
 * Opens another issue from the popup's page through the settings store. The bridge's router
 * handles the navigation, and the name of the popup's service goes with it.
 */
package app.popup;

import app.di3.AppComponent;

/**
 * Runnables posted on the main thread, chosen by kind. Kind 1: the popup's page asked for another
 * issue that is not stored on the device; it opens by its cid and date (yyyy-MM-dd, null for the
 * latest) in the popup's service.
 */
public final class OpenIssueRunnable implements Runnable {
    public final Object owner;
    public final String cid;
    public final String issueDate;
    public final int kind;

    public OpenIssueRunnable(Object owner, String cid, String issueDate, int kind) {
        this.owner = owner;
        this.cid = cid;
        this.issueDate = issueDate;
        this.kind = kind;
    }

    @Override
    public final void run() {
        PopupDialog.JsBridge bridge = (PopupDialog.JsBridge) owner;
        PopupDialog dialog = bridge.dialog;
        // A popup with no service passes a null service name instead of failing.
        String serviceName = dialog.service != null ? dialog.service.name : null;
        // The cid and issueDate are passed on exactly as the page gave them. The second argument
        // is always null here.
        AppComponent.getInstance().getSettingsStore().openIssue(bridge.getRouter(), null, cid, issueDate, serviceName);
    }
}
