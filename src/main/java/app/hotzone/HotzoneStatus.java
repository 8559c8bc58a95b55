/*
 * Parses one SAX element's attributes into an immutable status, with a no-argument constructor for
 * the state before any answer. State, version and expiry fall back to 0 when missing or malformed.
 * The is-methods read state only, and equality compares the parsed values, so two parses of the
 * same answer are equal.
 */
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
    // The names the analytics trackers read: the hotspot id, its name and its industry.
    public final String hotspotId;
    public final String hotspotName;
    public final String industry;
    // When the hotspot access ends, in seconds since the epoch; 0 when the server gives none.
    public final long expiresAt;

    /**
     * The empty status has state 0, so isAvailable, isActive and isDisabled are all false.
     */
    public HotzoneStatus() {
        this.state = 0;
        this.id = null;
        this.title = null;
        this.fallbackTitle = null;
        this.version = 0;
        this.hotspotId = null;
        this.hotspotName = null;
        this.industry = null;
        this.expiresAt = 0L;
    }

    /**
     * Attributes.getValue gives null for an absent attribute, so a missing name leaves a null
     * string or a 0 number.
     */
    public HotzoneStatus(Attributes attributes) {
        this.state = parseInt(attributes.getValue("hotspot-state"));
        this.id = attributes.getValue("hotspot-id");
        this.title = attributes.getValue("hotspot-title");
        this.fallbackTitle = attributes.getValue("hotspot-name");
        this.version = parseInt(attributes.getValue("hotspot-version"));
        // These copy id and fallbackTitle, so they always agree with them.
        this.hotspotId = this.id;
        this.hotspotName = this.fallbackTitle;
        this.industry = attributes.getValue("hotspot-industry");
        this.expiresAt = parseLong(attributes.getValue("hotspot-expiration"));
    }

    /**
     * Blanks are trimmed first: " 4 " parses to 4, while "4a" throws and becomes 0.
     */
    private static int parseInt(String value) {
        try {
            return value != null ? Integer.parseInt(value.trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static long parseLong(String value) {
        try {
            return value != null ? Long.parseLong(value.trim()) : 0L;
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public boolean isActive() {
        return state == 1;
    }

    /** A hotspot is known for the account, active or restricted. */
    public boolean isAvailable() {
        return state != 0;
    }

    /** The device is on the hotspot and its access is in use. */
    public boolean isConnected() {
        // The same test as isActive: connected means state 1.
        return isActive();
    }

    /** The hotspot is restricted (state 4), so its titles cannot be opened. */
    public boolean isDisabled() {
        return state == 4;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HotzoneStatus)) return false;
        HotzoneStatus that = (HotzoneStatus) o;
        // hotspotId, hotspotName and industry are left out, the first two being copies of compared
        // fields; hashCode uses the same six fields, so equal statuses hash alike.
        return state == that.state && version == that.version && expiresAt == that.expiresAt && Objects.equals(id, that.id)
                && Objects.equals(title, that.title) && Objects.equals(fallbackTitle, that.fallbackTitle);
    }

    @Override
    public int hashCode() {
        return Objects.hash(state, id, title, fallbackTitle, version, expiresAt);
    }
}
