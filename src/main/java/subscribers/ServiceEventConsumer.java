/*
 * Rx consumer that switches on kind. Only kind 5 is handled: it updates an ArticlePopupMenu's
 * service from a NetworkEvent and runs the actions cached under NetworkEvent. Any other kind
 * throws IllegalStateException on the first event.
 */
package subscribers;

import app.articlemenu.ArticlePopupMenu;
import events.NetworkEvent;
import io.reactivex.functions.Consumer;

/**
 * Consumer of service events by kind. Kind 5: a NetworkEvent for an ArticlePopupMenu; when the
 * service the menu uses was replaced, the menu takes the new one, then the actions held back for
 * the event run.
 */
public final class ServiceEventConsumer implements Consumer<Object> {
    public final Object target;
    public final int kind;

    public ServiceEventConsumer(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object obj) {
        switch (kind) {
            case 5: {
                ArticlePopupMenu menu = (ArticlePopupMenu) target;
                NetworkEvent event = (NetworkEvent) obj;
                // The menu takes the new service only when the event carries one and the menu has
                // none or still holds the replaced one. A menu already moved to a different
                // service keeps it.
                if (event.service != null && (menu.service == null || menu.service.equals(event.previousService))) {
                    menu.service = event.service;
                }
                // This runs whether or not the service changed, so the held actions run on every
                // event.
                menu.cache.run(NetworkEvent.class);
                break;
            }
            default:
                throw new IllegalStateException("Unknown kind " + kind);
        }
    }
}
