/*
 * Stateless dialog handler that only dismisses its dialog; the single INSTANCE can be shared by
 * every dialog because it holds no fields.
 */
package app.download2;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener INSTANCE = new DismissClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int stateFlag = NewspaperCatalogItem.STATE_FLAG;
        dialogInterface.dismiss();
    }
}
