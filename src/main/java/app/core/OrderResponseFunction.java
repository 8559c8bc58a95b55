/*
 * Maps the ValueHolder from the request step to a Pair of response and ResponseException, where at
 * most one side is non-null. Every failure leaves this step as a ResponseException, so the next
 * step handles only one error type.
 */
package app.core;

import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.net.exception.ResponseException;

import io.reactivex.functions.Function;
import kotlin.Pair;

/**
 * Last step of an order: turns the request's outcome into the response and error that
 * OrderHelper.handleResponse takes (either may be null).
 */
public final class OrderResponseFunction implements Function {
    public final OrderHelper helper;
    public final int kind;

    public OrderResponseFunction(OrderHelper helper, int kind) {
        this.helper = helper;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object outcome) {
        Object value = ((ValueHolder) outcome).value;
        // A ResponseException passes through unchanged as the error.
        if (value instanceof ResponseException) {
            return new Pair<GetIssuesResponse, ResponseException>(null, (ResponseException) value);
        } else if (value instanceof Throwable) {
            // Any other Throwable is logged and rewrapped with code 0 and its own message.
            timber.log.Timber.e((Throwable) value);
            return new Pair<GetIssuesResponse, ResponseException>(null, new ResponseException(0, ((Throwable) value).getMessage()));
        }
        // Anything else is cast to GetIssuesResponse: a null value gives a pair of two nulls, and
        // a value of another type throws ClassCastException.
        return new Pair<GetIssuesResponse, ResponseException>((GetIssuesResponse) value, null);
    }
}
