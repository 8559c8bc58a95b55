/*
 * Holds the text of one past search, which SearchHistoryLoader builds from each row it reads.
 */
package search;

public final class HistoryItem {
    public String text;

    public HistoryItem(final String text) {
        this.text = text;
    }

    public HistoryItem() {
        text = null;
    }
}
