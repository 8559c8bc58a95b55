/*
 * Enumerates startup stages; Merge is the only constant.
 */
package app.startup;

/** The stages of the start of the app that a startup task belongs to. */
public enum StartupStage {
    Merge
}
