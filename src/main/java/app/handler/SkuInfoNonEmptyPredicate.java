/*
 * Maps a SKU info map to Boolean true when it has at least one entry and false when it is empty,
 * through one shared stateless INSTANCE. It also offers combineHash, one step of building a hash:
 * value 5, offset 3 and multiplier 31 give (5 + 3) * 31 = 248.
 */
package app.handler;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Function;

public final class SkuInfoNonEmptyPredicate implements Function<Object, Object> {
    public static final SkuInfoNonEmptyPredicate INSTANCE = new SkuInfoNonEmptyPredicate();

    @Override
    public final Object apply(Object obj) {
        Map skuInfo = (Map) obj;
        Intrinsics.checkNotNullParameter(skuInfo, "skuInfo");
        return Boolean.valueOf(!skuInfo.isEmpty());
    }

    public static int combineHash(int value, int offset, int multiplier) {
        // This uses int arithmetic, so large products wrap around silently, as usual for hash
        // codes.
        return (Integer.hashCode(value) + offset) * multiplier;
    }
}
