/*
 * Declares a constant defaultValue of 0 and a Holder whose static instance slot starts out null.
 */
package app.di7;

public interface ComponentScope {
    int defaultValue = createDefaultValue();

    static int createDefaultValue() {
        return 0;
    }

    final class Holder {
        public static ComponentScope instance = null;
        public static final Holder INSTANCE = new Holder();
    }
}
