/*
 * Immutable value holder for one account device, with value equality across all five fields. The
 * constructor rejects null for the three strings, so hashCode and equals can use them directly.
 * Only lastActiveAt may be null, and both methods handle that case.
 */
package account;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class UiAccountDevice {
    /**
     * The only reference field the constructor lets be null.
     */
    public final Date lastActiveAt;

    public final String activationNumber;

    public final String clientNumber;

    public final String clientName;

    public final boolean isCurrentDevice;

    @Override
    public final int hashCode() {
        // Standard 31-multiplier hash over all five fields. A null lastActiveAt contributes 0,
        // matching the null tolerance of equals.
        int hashCode = this.activationNumber.hashCode() * 31;
        int hashCode2 = (hashCode + this.clientNumber.hashCode()) * 31;
        int hashCode3 = (hashCode2 + this.clientName.hashCode()) * 31;
        int hashCode4 = ((this.lastActiveAt == null ? 0 : this.lastActiveAt.hashCode()) + hashCode3) * 31;
        // The boolean adds 1 or 0 last, so two devices that differ only in isCurrentDevice have
        // hashes exactly one apart.
        return hashCode4 + (this.isCurrentDevice ? 1 : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("UiAccountDevice(activationNumber=");
        sb.append(this.activationNumber);
        sb.append(", clientNumber=");
        sb.append(this.clientNumber);
        sb.append(", clientName=");
        sb.append(this.clientName);
        sb.append(", lastActiveAt=");
        sb.append(this.lastActiveAt);
        sb.append(", isCurrentDevice=");
        sb.append(this.isCurrentDevice);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public final boolean equals(Object obj) {
        // The same reference returns true at once. Otherwise the other object must be a
        // UiAccountDevice that matches on each field, and Intrinsics.areEqual treats two null
        // dates as equal.
        if (this != obj) {
            if (obj instanceof UiAccountDevice) {
                UiAccountDevice uiAccountDevice = (UiAccountDevice) obj;
                if (Intrinsics.areEqual((Object) this.activationNumber, (Object) uiAccountDevice.activationNumber) && Intrinsics.areEqual((Object) this.clientNumber, (Object) uiAccountDevice.clientNumber) && Intrinsics.areEqual((Object) this.clientName, (Object) uiAccountDevice.clientName) && Intrinsics.areEqual((Object) this.lastActiveAt, (Object) uiAccountDevice.lastActiveAt)) {
                    if (this.isCurrentDevice == uiAccountDevice.isCurrentDevice) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    public UiAccountDevice(String activationNumber, String clientNumber, String clientName, Date lastActiveAt, boolean isCurrentDevice) {
        // Each check throws before any field is assigned, so no half-built instance escapes the
        // constructor.
        Intrinsics.checkNotNullParameter(activationNumber, "activationNumber");
        Intrinsics.checkNotNullParameter(clientNumber, "clientNumber");
        Intrinsics.checkNotNullParameter(clientName, "clientName");
        this.activationNumber = activationNumber;
        this.clientNumber = clientNumber;
        this.clientName = clientName;
        this.lastActiveAt = lastActiveAt;
        this.isCurrentDevice = isCurrentDevice;
    }
}
