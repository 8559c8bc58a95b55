/*
 * Handles the auto-translate confirmation dialog: confirming calls the popup listener's onAccept
 * and then dismisses the popup, and cancelling does nothing.
 */
package autotranslate;

import app.autotranslate.AutoTranslateDialog;

import autotranslate.TranslatedPopup.TranslatedPopupListener;

public final class ConfirmDialogCallback implements AutoTranslateDialog.AutoTranslateCallback {
    public final TranslatedPopupListener listener;
    public final TranslatedPopup popup;

    public ConfirmDialogCallback(TranslatedPopupListener translatedPopupListener, TranslatedPopup translatedPopup) {
        this.listener = translatedPopupListener;
        this.popup = translatedPopup;
    }

    /**
     * There is nothing to undo, because the checked listener already turned the switch back off.
     */
    public final void onNegative() {
    }

    public final void onPositive() {
        this.listener.onAccept();
        this.popup.dismiss();
    }
}
