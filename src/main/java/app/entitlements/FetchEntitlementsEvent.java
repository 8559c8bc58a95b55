package app.entitlements;

/**
 * Posted on the bus when the user's entitlements must be fetched again.
 */
public final class FetchEntitlementsEvent {
}
