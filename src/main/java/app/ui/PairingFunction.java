package app.ui;

import android.util.SparseArray;

import app.core.Result;
import app.core.SubscriptionInfo;
import app.util.Closeables;

/**
 * Zip combiner. Kind 0 pairs the subscription info with the profile array. Any other kind combines
 * two Results and rejects nulls.
 */
public final class PairingFunction implements bp.c_2 {
    public static final PairingFunction PAIR_FACTORY = new PairingFunction(0);
    public static final PairingFunction RESOURCE_COMPARATOR = new PairingFunction(1);
    public final int kind;

    public PairingFunction(int i) {
        this.kind = i;
    }

    @Override
    public final Object f(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return new t0.c_2<>((SubscriptionInfo) obj, (SparseArray) obj2);
            default:
                Result res1 = (Result) obj;
                Result res2 = (Result) obj2;
                lq.i_2.f(res1, "res1");
                lq.i_2.f(res2, "res2");
                return Closeables.combine(res1, res2);
        }
    }
}
