/*
 * Unpacks a kotlin Pair and passes its first part as the issues response and its second as the
 * response exception to OrderHelper.handleResponse. The target must be an OrderHelper and the
 * value a Pair. The switch has only a default branch, so kind never changes the path.
 */
package app.ui;

import app.core.OrderHelper;

import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.net.exception.ResponseException;

import io.reactivex.functions.Consumer;
import kotlin.Pair;

/**
 * Result sink of an order: kind 2 hands the (response, error) pair of OrderResponseFunction to
 * OrderHelper.handleResponse.
 */
public final class OrderResultConsumer implements Consumer {
    public final Object target;
    public final int kind;

    public OrderResultConsumer(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void accept(Object result) {
        switch (this.kind) {
            default: {
                OrderHelper helper = (OrderHelper) this.target;
                Pair pair = (Pair) result;
                // Java casts let null through, so either side of the pair may be null here and
                // handleResponse receives it as is.
                helper.handleResponse((GetIssuesResponse) pair.getFirst(), (ResponseException) pair.getSecond());
            }
        }
    }
}
