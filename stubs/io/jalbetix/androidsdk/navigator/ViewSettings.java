// Stand-in for the vendor reader SDK's view settings (io.jalbetix.androidsdk.navigator, not on the
// registry): the settings a publication is opened with. The SDK's files read none of them, so it
// carries none and goes to the page as an empty object.
package io.jalbetix.androidsdk.navigator;

public final class ViewSettings {
}
