/*
 * Reacts to catalog update events on behalf of the main activity, which is held as target.
 */
package handlers;

import com.evsanor.pressreader.android.oem.Main;

import events.UpdateEvent;
import io.reactivex.functions.Consumer;

/**
 * Catalog updates for the main activity: once a batch of publications is saved, the default
 * screen is opened if the main router is still empty (a start that waited for the catalog).
 */
public final class UpdateEventConsumer implements Consumer<UpdateEvent> {
    public final Object target;
    public final int kind;

    public UpdateEventConsumer(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(UpdateEvent event) {
        Main main = (Main) target;
        // A null or empty batch does nothing; every non-empty batch calls openDefaultScreen, and
        // this consumer itself never looks at the router.
        if (event.publications != null && !event.publications.isEmpty()) {
            main.openDefaultScreen();
        }
    }
}
