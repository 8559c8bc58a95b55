/*
 * A stateless BiFunction for RxJava zip, shared as one instance. It pairs both inputs unchanged
 * and untyped, so readers of the pair cast first to providers and second to linked accounts.
 */
package app.login;

import io.reactivex.functions.BiFunction;

import kotlin.Pair;

/**
 * Zip combiner of the account screen's social sign-in data: the providers by id and the linked
 * external systems by id, kept together as one pair.
 */
public final class LoginZipFunction implements BiFunction<Object, Object, Pair<Object, Object>> {
    public static final LoginZipFunction SOCIAL_ACCOUNTS = new LoginZipFunction();

    private LoginZipFunction() {
    }

    @Override
    public Pair<Object, Object> apply(Object providers, Object linkedAccounts) {
        return new Pair<>(providers, linkedAccounts);
    }
}
