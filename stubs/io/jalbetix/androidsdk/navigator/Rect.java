// Stand-in for the vendor reader SDK's rectangle of a highlight (io.jalbetix.androidsdk.navigator, not
// on the registry). The SDK's files read none of its values, so it carries none (Moshi skips them).
package io.jalbetix.androidsdk.navigator;

public final class Rect {
}
