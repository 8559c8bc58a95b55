/*
 * Holds one process-wide flag; volatile makes a write on one thread visible to reads on every
 * other.
 */
package app.config;

/**
 * Process-wide switches, starting false. With allServicesActive every known service counts as
 * active and the first one is the default; otherwise only the configured service does.
 */
public final class AppFlags {
    public static volatile boolean allServicesActive;
}
