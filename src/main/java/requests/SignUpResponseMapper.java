/*
 * Stateless singleton that maps the optional sign-up reply to a Completable. A null value becomes
 * an error with IllegalStateException, and any present value becomes the empty Completable, which
 * completes immediately.
 */
package requests;

import app.core.OptionalValue;
import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.completable.CompletableEmpty;

/**
 * Maps the reply of the raw sign-up request to a Completable: the server's error codes already fail
 * the request, so a reply with a response element completes and a missing one fails.
 */
public final class SignUpResponseMapper implements Function<OptionalValue, CompletableSource> {
    public static final SignUpResponseMapper INSTANCE = new SignUpResponseMapper();

    private SignUpResponseMapper() {
    }

    @Override
    public final CompletableSource apply(OptionalValue reply) {
        // Only presence is checked; the content of the reply does not matter.
        if (reply.value == null) {
            return Completable.error(new IllegalStateException("No response to sign-up"));
        }
        return CompletableEmpty.INSTANCE;
    }
}
