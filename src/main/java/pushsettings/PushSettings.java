package pushsettings;

/**
 * The push settings the push manager is built with.
 */
public final class PushSettings {
}
