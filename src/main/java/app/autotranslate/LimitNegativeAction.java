/*
 * Handles the negative button of the LIMIT_REACHED prompt. It stores the checkbox choice through
 * persistChoice, notifies the caller and closes the dialog, and logs no download result.
 */
package app.autotranslate;

import android.content.DialogInterface;

import com.evsanor.pressreader.android.reading.seltanix.dialog.autotranslate.AutoTranslatePromptView;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class LimitNegativeAction extends Lambda implements Function2 {
    public final AutoTranslateDialog host;
    public final AutoTranslatePromptView promptView;
    public final AutoTranslateDialog.AutoTranslateCallback callback;

    public LimitNegativeAction(AutoTranslateDialog host, AutoTranslatePromptView promptView,
            AutoTranslateDialog.AutoTranslateCallback callback) {
        super(2);
        this.host = host;
        this.promptView = promptView;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object dialogObj, Object androidUnusedInt) {
        DialogInterface dialog = (DialogInterface) dialogObj;
        ((Number) androidUnusedInt).intValue();
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        // The checkbox is read at click time. A ticked box disables future offers and logs a
        // DENIED notification.
        AutoTranslateDialog.persistChoice(host, promptView.isChecked());
        // Calls onPositive, unlike the general negative action.
        callback.onPositive();
        dialog.dismiss();
        return Unit.INSTANCE;
    }
}
