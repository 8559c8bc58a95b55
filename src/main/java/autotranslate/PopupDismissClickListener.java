/*
 * Click handler for the popup's translated-into container: it tells the listener that settings
 * were requested, then dismisses the popup.
 */
package autotranslate;

import android.view.View;

import autotranslate.TranslatedPopup.TranslatedPopupListener;

import kotlin.jvm.internal.Intrinsics;

public final class PopupDismissClickListener implements View.OnClickListener {
    public final TranslatedPopupListener listener;
    public final TranslatedPopup popup;

    public PopupDismissClickListener(TranslatedPopupListener translatedPopupListener, TranslatedPopup translatedPopup) {
        this.listener = translatedPopupListener;
        this.popup = translatedPopup;
    }

    public final void onClick(View view) {
        TranslatedPopupListener translatedPopupListener = this.listener;
        TranslatedPopup translatedPopup = this.popup;
        // Both captured values must be non-null; these checks throw before any callback runs.
        Intrinsics.checkNotNullParameter(translatedPopupListener, "$listener");
        Intrinsics.checkNotNullParameter(translatedPopup, "this$0");
        // The listener runs first, while the popup is still showing.
        translatedPopupListener.onSettingsClicked();
        translatedPopup.dismiss();
    }
}
