// Stand-in for the vendor reader SDK's options of openPublicationFromJSON (io.jalbetix.androidsdk
// .navigator, not on the registry): the locator to open at and the view settings, sent to the page as
// JSON (Moshi reads the fields).
package io.jalbetix.androidsdk.navigator;

import io.jalbetix.androidsdk.publication.Locator;

public final class OpenPublicationOptions {
    public final Locator locator;
    public final ViewSettings viewSettings;

    public OpenPublicationOptions(Locator locator, ViewSettings viewSettings) {
        this.locator = locator;
        this.viewSettings = viewSettings;
    }
}
