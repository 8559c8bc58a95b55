/*
 * Link relation kinds, each with its wire string; Unknown carries a null value.
 */
package app.catalog;

public enum Relation {
    Continuation("continuation"),
    Unknown((String)null);

    public final String getValue() {
        return this.value;
    }

    private final String value;

    Relation(String value) {
        this.value = value;
    }
}
