/*
 * Holds only the Context it was built with, as a public final field.
 */
package messaging;

import android.content.Context;

/**
 * The messaging service of the catalog screen, on the application context.
 */
public final class MessagingService {
    public final Context context;

    public MessagingService(Context context) {
        this.context = context;
    }
}
