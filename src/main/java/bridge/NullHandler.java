/*
 * Stateless Handler used through the shared INSTANCE; handle first rejects a null target.
 */
package bridge;

import java.util.Objects;

import handling.Handler;
import handling.Target;

public final class NullHandler implements Handler {
    public static final NullHandler INSTANCE = new NullHandler();

    @Override
    public final void handle(Target target) {
        Objects.requireNonNull(target);
        throw null;
    }
}
