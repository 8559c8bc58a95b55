/*
 * Adds a checked flag to an action menu row and keeps the inherited selected field in step with
 * it.
 */
package app.ui.menu;

/**
 * A menu row with a checked state, shown as the row's selected state.
 */
public class CheckableMenuItem extends ActionMenuItem {
    public boolean checked;

    public CheckableMenuItem(int type, int iconRes, String title, String subtitle, Object clickListener) {
        super(type, iconRes, title, subtitle, clickListener);
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * The value is also copied into the inherited selected field; assigning the public checked
     * field directly leaves selected as it was.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        this.selected = checked;
    }
}
