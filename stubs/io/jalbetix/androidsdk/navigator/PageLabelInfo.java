// Stand-in for the vendor reader SDK's page-label record (io.jalbetix.androidsdk.navigator, not on the
// registry), a list of which comes with a page-label event. The SDK's files only hand it on.
package io.jalbetix.androidsdk.navigator;

public final class PageLabelInfo {
}
