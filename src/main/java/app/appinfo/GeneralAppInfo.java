/*
 * Immutable value that describes the app build, the device, the affiliation, the service and the
 * network operator, and compares by value. equals and hashCode both cover all nine fields in
 * declaration order, so two instances that compare equal also hash alike. toString lists the
 * fields in that same order. Only appVersion and deviceUserName may be null.
 */
package app.appinfo;


import hashing.HashCodes;
import kotlin.jvm.internal.Intrinsics;
import app.service.StringBuilders;

public final class GeneralAppInfo {
    public final String codeVersion;
    public final String appVersion;
    public final String systemManufacturer;
    public final String systemModel;
    public final String affiliation;
    public final String serviceName;
    public final String deviceUserName;
    public final String networkOperatorName;
    public final int clientNumber;

    /**
     * Six of the eight strings are checked on entry, and a null one makes the constructor throw
     * before any field is set. appVersion and deviceUserName skip the check and are stored as
     * given, null included.
     */
    public GeneralAppInfo(String codeVersion, String appVersion, String systemManufacturer, String systemModel,
                          String affiliation, String serviceName, String deviceUserName, String networkOperatorName,
                          int clientNumber) {
        Intrinsics.checkNotNullParameter(codeVersion, "codeVersion");
        Intrinsics.checkNotNullParameter(systemManufacturer, "systemManufacturer");
        Intrinsics.checkNotNullParameter(systemModel, "systemModel");
        Intrinsics.checkNotNullParameter(affiliation, "affiliation");
        Intrinsics.checkNotNullParameter(serviceName, "serviceName");
        Intrinsics.checkNotNullParameter(networkOperatorName, "networkOperatorName");
        this.codeVersion = codeVersion;
        this.appVersion = appVersion;
        this.systemManufacturer = systemManufacturer;
        this.systemModel = systemModel;
        this.affiliation = affiliation;
        this.serviceName = serviceName;
        this.deviceUserName = deviceUserName;
        this.networkOperatorName = networkOperatorName;
        this.clientNumber = clientNumber;
    }

    @Override
    public final int hashCode() {
        // Builds a hash based on 31. The inline steps add the field's hash, or 0 for null, and
        // then multiply by 31. The fields the constructor guarantees non-null go through
        // HashCodes.combine with the running value and 31. For example, if codeVersion hashes to 2
        // and appVersion is null, the hash after the second step is (2 * 31 + 0) * 31 = 1922.
        int hash = this.codeVersion.hashCode() * 0x1f;
        final String appVersion = this.appVersion;
        hash = (hash + (appVersion == null ? 0 : appVersion.hashCode())) * 0x1f;
        hash = HashCodes.combine(this.systemManufacturer, hash, 0x1f);
        hash = HashCodes.combine(this.systemModel, hash, 0x1f);
        hash = HashCodes.combine(this.affiliation, hash, 0x1f);
        hash = HashCodes.combine(this.serviceName, hash, 0x1f);
        final String deviceUserName = this.deviceUserName;
        hash = (hash + (deviceUserName != null ? deviceUserName.hashCode() : 0)) * 0x1f;
        hash = HashCodes.combine(this.networkOperatorName, hash, 0x1f);
        // clientNumber is added last with no further multiply, and Integer.hashCode returns the
        // int itself.
        return Integer.hashCode(this.clientNumber) + hash;
    }

    @Override
    public final String toString() {
        final StringBuilder builder = new StringBuilder("GeneralAppInfo(codeVersion=").append(this.codeVersion)
                .append(", appVersion=").append(this.appVersion)
                .append(", systemManufacturer=").append(this.systemManufacturer)
                .append(", systemModel=").append(this.systemModel)
                .append(", affiliation=").append(this.affiliation)
                .append(", serviceName=").append(this.serviceName)
                .append(", deviceUserName=").append(this.deviceUserName)
                .append(", networkOperatorName=").append(this.networkOperatorName).append(", clientNumber=");
        // StringBuilders.finish receives the builder, clientNumber and the closing ')' to complete
        // the text.
        return StringBuilders.finish(builder, this.clientNumber, ')');
    }

    @Override
    public final boolean equals(final Object other) {
        // Identity is the shortcut. Otherwise only another GeneralAppInfo can be equal, and its
        // fields are compared in declaration order, stopping at the first mismatch.
        if (this == other) {
            return true;
        } else {
            if ((other instanceof GeneralAppInfo)) {
                final GeneralAppInfo that = ((GeneralAppInfo) other);
                // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so the
                // nullable appVersion and deviceUserName compare without failing.
                if (!Intrinsics.areEqual(this.codeVersion, that.codeVersion)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.appVersion, that.appVersion)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.systemManufacturer, that.systemManufacturer)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.systemModel, that.systemModel)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.affiliation, that.affiliation)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.serviceName, that.serviceName)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.deviceUserName, that.deviceUserName)) {
                    return false;
                } else if (Intrinsics.areEqual(this.networkOperatorName, that.networkOperatorName)) {
                    // clientNumber is the only primitive field, so it is compared with ==.
                    if (this.clientNumber == that.clientNumber) {
                        return true;
                    }

                    return false;
                }

                return false;
            } else {
                return false;
            }
        }
    }
}
