/*
 * Holds the context and key given at construction, both final and unchecked, so a null passed in
 * stays null.
 */
package accountdata;

import android.content.Context;

/**
 * The account cache of the account provider, on the application context, under its key.
 */
public final class AccountCache {
    public final Context context;
    public final String key;

    public AccountCache(Context context, String key) {
        this.context = context;
        this.key = key;
    }
}
