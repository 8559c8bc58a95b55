/*
 * refresh forwards to onGroupChanged, so implementers write only that method.
 */
package app.thumbs;

/** A Thumb that is told when its library item (group) changed. */
public interface ItemGroupCallback extends Thumb {
    void onGroupChanged();

    @Override
    default void refresh() {
        onGroupChanged();
    }
}
