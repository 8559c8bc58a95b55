/*
 * Fixed set of screen identifiers, each carrying the lowercase string that getValue returns.
 */
package app.ui.widgets;

/**
 * The screen a web banner or web page is shown on; value is its name in the web content URL.
 */
public enum PageIdentifier {
    NONE("none"),
    HOME("home"),
    EXPLORE("explore"),
    LIBRARY("library"),
    ORDER("order"),
    PAGE_0("page_0"),
    PAGE_N1("page_n1");

    /**
     * The field is public and final, so reading it gives the same string as getValue.
     */
    public final String value;

    PageIdentifier(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
