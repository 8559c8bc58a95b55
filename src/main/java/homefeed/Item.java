/*
 * Common contract of this package's feed entries: a view type, a title that may be null, and an
 * id.
 */
package homefeed;

public interface Item {
    int getViewType();

    String getTitle();

    long getItemId();
}
