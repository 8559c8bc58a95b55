/*
 * On each start element, stores its "display-service-name" attribute in the shared flag and
 * overwrites the earlier value; if the attribute is absent, null is stored.
 */
package app.auth;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

import app.core.ClickFlag;

public final class DisplayNameListener implements StartElementListener {
    public final ClickFlag target;

    public DisplayNameListener(ClickFlag target) {
        this.target = target;
    }

    @Override
    public final void start(Attributes attributes) {
        target.value = attributes.getValue("display-service-name");
    }
}
