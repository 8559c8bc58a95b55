package app.hotzone;

import java.util.Objects;
import org.xml.sax.Attributes;

/**
 * The hotspot state of the account, from the account-status element of get-hotspot-status.
 * State 0 is no hotspot, 1 an active one, 4 a restricted one.
 */
public final class HotzoneStatus {
    public final int state;
    public final String id;
    public final String title;
    public final String fallbackTitle;
    public final int version;

    public HotzoneStatus() {
        this.state = 0;
        this.id = null;
        this.title = null;
        this.fallbackTitle = null;
        this.version = 0;
    }

    public HotzoneStatus(Attributes attributes) {
        this.state = parseInt(attributes.getValue("hotspot-state"));
        this.id = attributes.getValue("hotspot-id");
        this.title = attributes.getValue("hotspot-title");
        this.fallbackTitle = attributes.getValue("hotspot-name");
        this.version = parseInt(attributes.getValue("hotspot-version"));
    }

    private static int parseInt(String value) {
        try {
            return value != null ? Integer.parseInt(value.trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean isActive() {
        return state == 1;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HotzoneStatus)) return false;
        HotzoneStatus that = (HotzoneStatus) o;
        return state == that.state && version == that.version && Objects.equals(id, that.id)
                && Objects.equals(title, that.title) && Objects.equals(fallbackTitle, that.fallbackTitle);
    }

    @Override
    public int hashCode() {
        return Objects.hash(state, id, title, fallbackTitle, version);
    }
}
