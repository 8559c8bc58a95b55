/*
 * A mutable holder whose trackers list starts empty and is filled in place; the list reference
 * itself never changes.
 */
package app.splash;

import java.util.ArrayList;
import java.util.List;

import app.trackers.TrackerProvider;

/**
 * Start-up options handed to the dependency graph; the trackers are created and added once the
 * graph exists.
 */
public class SplashData {
    public final List<TrackerProvider> trackers = new ArrayList<>();
}
