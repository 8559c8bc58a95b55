/*
 * A shared, stateless callback that receives a banner's width and height. It ignores both and
 * returns Unit, so size reports cause no layout change.
 */
package app.articlemenu;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Size callback of an in-article banner: the banner's frame wraps its content, so the reported
 * width and height need no further layout.
 */
public final class AdSizeCallback implements Function2<Integer, Integer, Unit> {
    public static final AdSizeCallback INSTANCE = new AdSizeCallback();

    private AdSizeCallback() {
    }

    @Override
    public Unit invoke(Integer width, Integer height) {
        return Unit.INSTANCE;
    }
}
