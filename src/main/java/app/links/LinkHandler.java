/*
 * Builds an ACTION_VIEW intent from the URL string and starts it from the held context, so Android
 * picks the app registered for that address.
 */
package app.links;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import timber.log.Timber;

/** Opens a link tapped in article text with the app that handles its address. */
public final class LinkHandler {
    public final Context context;

    public LinkHandler(Context context) {
        this.context = context;
    }

    /** No app for the address is only logged. */
    public final void open(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Starting an activity from a context that is not an Activity, such as the
            // application, needs FLAG_ACTIVITY_NEW_TASK or Android throws; an Activity context
            // opens the new screen in its own task.
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /** Told the address of a link tapped in a text. */
    public interface Listener {
        void onLinkClicked(String url);
    }
}
