/*
 * An RxJava BiFunction for zip whose kind picks how the two results merge. Kind 0, the
 * PAIR_FACTORY instance used by the account screen, packs a SubscriptionInfo and a SparseArray
 * into an androidx Pair. Any other kind null-checks two Result values and merges them with
 * Closeables.combine.
 */
package app.ui;

import android.util.SparseArray;

import app.core.Result;
import app.core.SubscriptionInfo;
import app.util.Closeables;

public final class PairingFunction implements io.reactivex.functions.BiFunction {
    public static final PairingFunction PAIR_FACTORY = new PairingFunction(0);
    public static final PairingFunction RESOURCE_COMPARATOR = new PairingFunction(1);
    public final int kind;

    public PairingFunction(int i) {
        this.kind = i;
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // The casts fail with ClassCastException if the zipped sources emit other types.
                return new androidx.core.util.Pair<>((SubscriptionInfo) obj, (SparseArray) obj2);
            default:
                Result res1 = (Result) obj;
                Result res2 = (Result) obj2;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(res1, "res1");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(res2, "res2");
                return Closeables.combine(res1, res2);
        }
    }
}
