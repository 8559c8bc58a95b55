/*
 * Describes one reading-menu panel as plain public fields: a mode number, a layout resource id and
 * a controller object. Two listener interfaces describe the calls a controller can take.
 */
package app.panels;

/**
 * A panel of a reading menu: its display mode, the layout it inflates and the controller that
 * binds the views of that layout.
 */
public abstract class DocumentLoader {
    public int mode;
    public int layoutResId;
    /**
     * Typed as Object, so callers check or cast it to ViewListener or IndexListener before use.
     */
    public Object controller;

    /** A controller that binds the views of the panel's inflated layout. */
    public interface ViewListener {
        void bindFontControls(android.view.View view);
    }

    /** A controller that opens the dialog of the panel at the given index. */
    public interface IndexListener {
        void showFontDialog(int index);
    }
}
