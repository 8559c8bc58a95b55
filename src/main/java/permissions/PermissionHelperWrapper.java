/*
 * Only stores the given Context; no check runs here, and a null context is kept as is.
 */
package permissions;

import android.content.Context;

/** The context that runtime permission checks (location for nearby hot spots) are made against. */
public final class PermissionHelperWrapper {
    public final Context context;

    public PermissionHelperWrapper(Context context) {
        this.context = context;
    }
}
