// Stand-in for the vendor reader SDK's locator of a place in a publication (io.jalbetix.androidsdk
// .publication, not on the registry). The SDK's files only hand it on, so it carries no values.
package io.jalbetix.androidsdk.publication;

public final class Locator {
}
