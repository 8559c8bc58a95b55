package events;

/** Posted to ask the bundle screens to load their bundles again if they need it; it carries no data. */
public final class DispatchEvent {
}
