// Stand-in for the vendor reader SDK's hot-zone geometry (io.jalbetix.androidsdk.navigator, not on the
// registry). The SDK's files only hand it on, so it carries no values.
package io.jalbetix.androidsdk.navigator;

public final class HotZoneGeometry {
}
