/*
 * Handles the positive button of the LIMIT_REACHED prompt. It adds no language pair and logs no
 * download result. It only stores the checkbox choice, calls onNegative and closes the dialog.
 */
package app.autotranslate;

import android.content.DialogInterface;

import com.evsanor.pressreader.android.reading.seltanix.dialog.autotranslate.AutoTranslatePromptView;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class LimitPositiveAction extends Lambda implements Function2 {
    public final AutoTranslateDialog host;
    public final AutoTranslatePromptView promptView;
    public final AutoTranslateDialog.AutoTranslateCallback callback;

    public LimitPositiveAction(AutoTranslateDialog host, AutoTranslatePromptView promptView,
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
        // persistChoice turns a ticked box into a disabled offer flag plus a DENIED notification.
        AutoTranslateDialog.persistChoice(host, promptView.isChecked());
        callback.onNegative();
        dialog.dismiss();
        return Unit.INSTANCE;
    }
}
