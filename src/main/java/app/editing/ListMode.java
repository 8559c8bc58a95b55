/*
 * Two list modes, each with a fixed integer value, 0 and 1.
 */
package app.editing;

public enum ListMode {
    Publications(0),
    PublicationsSearch(1);

    private final int value;

    ListMode(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
