/*
 * The coarse phases of the splash screen, published through SplashViewModel's splashStage.
 */
package splash;

public enum SplashStage {
    Loading,
    Authorization,
    GDPR,
    Closed
}
