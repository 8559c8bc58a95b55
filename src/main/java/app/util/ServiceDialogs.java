/*
 * Shows a list dialog of services, each labelled by its display name or by its name when it has
 * none, and passes the tapped service to a Kotlin callback.
 */
package app.util;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;

import java.util.List;

import kotlin.jvm.functions.Function1;

/** Dialogs about the reader's services. */
public final class ServiceDialogs {
    private ServiceDialogs() {
    }

    /** Lets the reader pick one of the services; the chosen one goes to onSelected. */
    public static void showServiceSelection(Activity activity, List<Service> services, Function1<? super Service, ?> onSelected) {
        String[] names = new String[services.size()];
        for (int i = 0; i < names.length; i++) {
            Service service = services.get(i);
            String name = service.getDisplayName();
            // The labels keep the list's order, so the tapped index leads straight back to the
            // same service.
            names[i] = name != null ? name : service.getName();
        }
        new AlertDialog.Builder(activity, R.style.Theme_Pressreader_Info_Dialog_Alert)
                .setTitle(R.string.authorization_select_service)
                .setItems(names, (dialog, which) -> onSelected.invoke(services.get(which)))
                .setNegativeButton(R.string.btn_cancel, null)
                .show();
    }
}
