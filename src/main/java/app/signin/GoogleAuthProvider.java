package app.signin;

/**
 * The Google sign-in provider the app registers; SignInResolver does the work.
 */
public final class GoogleAuthProvider extends SignInResolver {
}
