/*
 * An end-of-text SAX listener with four behaviors chosen by mode: store the text, store it as an
 * int, set a ResourceEntry's path and announce it on the EventBus, or set a HostResolver's host.
 * Modes 2 and 3 ignore null or empty text and keep the earlier value.
 */
package app.auth;

import android.sax.EndTextElementListener;
import android.text.TextUtils;

import app.bus.EventBus;
import app.core.ClickFlag;
import app.events.ResourceEvent;
import app.download.ResourceEntry;
import app.service2.HostResolver;

public final class ElementValueListener implements EndTextElementListener {
    public final int mode;
    public final Object target;

    @Override
    public final void end(String body) {
        switch (mode) {
            case 0:
                ((ClickFlag) target).value = body;
                return;
            case 1:
                ((ClickFlag) target).value = Integer.parseInt(body);
                return;
            case 2:
                {
                    ClickFlag paramClickFlag = (ClickFlag) target;
                    if (!TextUtils.isEmpty(body)) {
                        Object value = paramClickFlag.value;
                        if (value != null) {
                            ((ResourceEntry) value).setPath(body);
                            // The event carries the path read back from the entry after setPath,
                            // not the raw body.
                            EventBus.INSTANCE.post(new ResourceEvent(((ResourceEntry) paramClickFlag.value).path));
                        }
                    }
                    return;
                }
            default:
                {
                    HostResolver resolver = (HostResolver) target;
                    if (!TextUtils.isEmpty(body)) {
                        resolver.host = body;
                    }
                    return;
                }
        }
    }

    public ElementValueListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }
}
