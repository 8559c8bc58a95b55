/*
 * Holds only the context it is built with; the field is final and unchecked for null.
 */
package accountdata;

import android.content.Context;

/**
 * The account preferences of the account provider, on the application context.
 */
public final class AccountPreferences {
    public final Context context;

    public AccountPreferences(Context context) {
        this.context = context;
    }
}
