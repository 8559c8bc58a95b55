/*
 * Only holds the listener interface; the private constructor prevents instances.
 */
package app.menu;

/** The options list of a toolbar or popup: its entries carry a listener told which entry was picked. */
public final class OptionsMenu {
    private OptionsMenu() {
    }

    public interface OnActionListener {
        void onAction(int position);
    }
}
