/*
 * Copies the account-status element's attributes into the manager and the result holder when the
 * SAX parser reaches that element. hotzoneEnabled becomes true only for the exact string "1", so a
 * missing attribute or any other value turns it off.
 */
package app.hotspot;

import android.sax.StartElementListener;

import app.core.ClickFlag;
import app.hotzone.HotzoneStatus;

import java.util.Objects;

import org.xml.sax.Attributes;

public final class AccountStatusListener implements StartElementListener {
    public final HotspotManager owner;
    public final ClickFlag result;

    public AccountStatusListener(HotspotManager hotspotManager, ClickFlag clickFlag) {
        this.owner = hotspotManager;
        this.result = clickFlag;
    }

    @Override
    public final void start(Attributes attributes) {
        HotspotManager hotspotManager = this.owner;
        ClickFlag clickFlag = this.result;
        Objects.requireNonNull(hotspotManager);
        hotspotManager.hotzoneEnabled = "1".equals(attributes.getValue("hotzone-enabled"));
        clickFlag.value = new HotzoneStatus(attributes);
    }
}
