/*
 * Defines BEGIN, computed as zero by beginValue, and a Holder with a settable static component.
 */
package app.di2;

public interface AppConstants {
    public static final int BEGIN = beginValue();

    static int beginValue() {
        return  0;
    }

    final class Holder {
        public static AppConstants component;

        public static final Holder INSTANCE = new Holder();
    }
}
