/*
 * A shared, stateless callback that does nothing when called and returns Unit, for banner
 * load-state hooks that need no handling.
 */
package app.articlemenu;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Load-state callback of an in-article banner that the article view does not follow. */
public final class NoOpAdCallback implements Function0<Unit> {
    public static final NoOpAdCallback INSTANCE = new NoOpAdCallback();

    private NoOpAdCallback() {
    }

    @Override
    public Unit invoke() {
        return Unit.INSTANCE;
    }
}
