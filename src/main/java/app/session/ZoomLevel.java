/*
 * Zoom levels that carry an int value: three preset singletons hold 1, 2 and 3, and CustomLevel
 * holds any other number. The presets do not override equals, so they compare by reference;
 * compare them through getValue when only the number matters.
 */
package app.session;


public abstract class ZoomLevel {
    public final int value;

    public ZoomLevel(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    public static final class Preset1 extends ZoomLevel {
        public static final Preset1 instance = new Preset1();
        public Preset1() {
            super(1);
        }
    }

    public static final class Preset2 extends ZoomLevel {
        public static final Preset2 instance = new Preset2();
        public Preset2() {
            super(2);
        }
    }

    public static final class Preset3 extends ZoomLevel {
        public static final Preset3 instance = new Preset3();
        public Preset3() {
            super(3);
        }
    }

    /**
     * Stores the number twice, in value and in numericValue. Both are set from the same argument,
     * so getValue agrees with the inherited field.
     */
    public static final class CustomLevel extends ZoomLevel {
        public final int numericValue;

        public CustomLevel(int numericValue) {
            super(numericValue);
            this.numericValue = numericValue;
        }

        @Override
        public final int getValue() {
            return this.numericValue;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof CustomLevel)) return false;
            CustomLevel other = (CustomLevel)o;
            // Only the number matters here. new CustomLevel(2) equals another CustomLevel(2), but
            // not Preset2.instance, which fails the instanceof check.
            return this.numericValue == other.numericValue;
        }

        @Override
        public final int hashCode() {
            return Integer.hashCode(this.numericValue);
        }

        @Override
        public final String toString() {
            StringBuilder sb = new StringBuilder("Custom(numericValue=");
            sb.append(this.numericValue);
            sb.append(')');
            return sb.toString();
        }
    }
}
