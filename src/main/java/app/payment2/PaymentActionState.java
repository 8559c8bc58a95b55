/*
 * An Effect wrapping one PaymentAction for the view to carry out, with equals, hashCode and
 * toString delegating to that action.
 */
package app.payment2;

import app.marker.Effect;

import app.payment3.PaymentAction;

import kotlin.jvm.internal.Intrinsics;

public final class PaymentActionState implements Effect {
    public final PaymentAction request;

    public PaymentActionState(PaymentAction paymentAction) {
        this.request = paymentAction;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PaymentActionState)) {
            return false;
        }
        return Intrinsics.areEqual(this.request, ((PaymentActionState) obj).request);
    }

    @Override
    public final int hashCode() {
        // Hashing needs a non-null request, while equals compares through areEqual and so also
        // accepts two null requests.
        return this.request.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("PaymentAction(paymentActionRequest=");
        builder.append(this.request);
        builder.append(')');
        return builder.toString();
    }
}
