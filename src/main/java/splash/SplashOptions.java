package splash;

import app.splash.SplashData;

/**
 * Start-up options the application hands to the dependency graph.
 */
public class SplashOptions extends SplashData {
}
