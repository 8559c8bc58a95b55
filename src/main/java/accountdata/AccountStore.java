/*
 * Keeps the context it is built with in a final field, unchecked for null.
 */
package accountdata;

import android.content.Context;

/**
 * The account store of the account provider, on the application context.
 */
public final class AccountStore {
    public final Context context;

    public AccountStore(Context context) {
        this.context = context;
    }
}
