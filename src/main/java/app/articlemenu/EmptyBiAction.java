/*
 * Shared two-argument callback that ignores both arguments and returns null.
 */
package app.articlemenu;

import kotlin.jvm.functions.Function2;

public final class EmptyBiAction implements Function2 {

    public static final EmptyBiAction INSTANCE = new EmptyBiAction();

    @Override
    public Object invoke(Object a, Object b) {
        return null;
    }
}
