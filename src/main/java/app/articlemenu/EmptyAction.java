/*
 * Shared no-argument callback that does nothing and returns null.
 */
package app.articlemenu;

import kotlin.jvm.functions.Function0;

public final class EmptyAction implements Function0 {

    public static final EmptyAction INSTANCE = new EmptyAction();

    @Override
    public Object invoke() {
        return null;
    }
}
