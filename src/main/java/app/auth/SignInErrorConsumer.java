/*
 * An Rx error consumer for sign-in: it clears the loading flag, then passes the error to
 * handleError with a lambda that calls signIn again with the three captured strings.
 */
package app.auth;

/**
 * A failed sign-in goes to the authorizer's error handling; its retry signs in again with the
 * same credentials.
 */
public final class SignInErrorConsumer implements io.reactivex.functions.Consumer<Throwable> {
    public final DeviceAuthorizer authorizer;
    public final String userName;
    public final String password;
    public final String clientName;

    public SignInErrorConsumer(DeviceAuthorizer authorizer, String userName, String password, String clientName) {
        this.authorizer = authorizer;
        this.userName = userName;
        this.password = password;
        this.clientName = clientName;
    }

    @Override
    public final void accept(Throwable error) {
        // loading is off before handleError runs, so a retry that calls signIn starts from a
        // not-loading state.
        authorizer.loading = false;
        authorizer.handleError(error, () -> authorizer.signIn(userName, password, clientName));
    }
}
