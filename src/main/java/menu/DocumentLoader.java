/*
 * Holds one menu entry's display data and dispatches its click. MenuAdapter reads type, iconRes,
 * title, subtitle, selected, layoutRes and binder to draw the row. It only attaches a click
 * handler, which calls onClick with the row position, while enabled is true. The listener is
 * untyped: onClick finds its form with instanceof checks in a fixed order and calls only the first
 * match, so an object that implements two of these interfaces gets only the earlier one.
 */
package menu;

import android.view.View;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * An entry of a popup or list menu: icon, title, optional subtitle and the listener told when it
 * is clicked. Disabled entries are shown but not clickable; restricted and premium entries are
 * marked for non-subscribers.
 */
public class DocumentLoader {
    /**
     * Row type. MenuAdapter treats 1 (TYPE_HEADER) as an unclickable header and any other value as
     * a normal row.
     */
    public int type;
    /**
     * Drawable resource id, or 0 for no icon. With 0, the icon view is made invisible but keeps
     * its space.
     */
    public final int iconRes;
    public String title;
    public String subtitle;
    public boolean selected;
    public Object clickListener;
    /**
     * Defaults to true. When false, the row is still shown, at half opacity and with no click
     * listener.
     */
    public boolean enabled = true;
    public boolean restricted;
    public boolean premium;
    /**
     * 0 means the adapter's default item layout is used.
     */
    public int layoutRes;
    /** Fills a row inflated from layoutRes; null for the plain icon and title row. */
    public ViewBinder binder;

    /**
     * A blank entry: type 0, with no icon, title, subtitle or listener.
     */
    protected DocumentLoader() {
        this(0, 0, null, null, null);
    }

    public DocumentLoader(int iconRes, String title, Object clickListener) {
        this(0, iconRes, title, null, clickListener);
    }

    public DocumentLoader(int type, int iconRes, String title, String subtitle, Object clickListener) {
        this.type = type;
        this.iconRes = iconRes;
        this.title = title;
        this.subtitle = subtitle;
        this.clickListener = clickListener;
    }

    public DocumentLoader(int iconRes, String title, String subtitle, boolean selected, Object clickListener) {
        this(0, iconRes, title, subtitle, clickListener);
        this.selected = selected;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isPremium() {
        return premium;
    }

    public void setPremium(boolean premium) {
        this.premium = premium;
    }

    /** Tells the listener, whichever form it has, that the entry at position was clicked. */
    public void onClick(int position) {
        Object listener = clickListener;
        // The checks run in order and stop at the first match. A null or unrecognised listener
        // does nothing. A Function0 is invoked without the position, and a Function1 gets the
        // position boxed as an Integer.
        if (listener instanceof Listener) {
            ((Listener) listener).onDocumentChanged(position);
        } else if (listener instanceof OnItemClickListener) {
            ((OnItemClickListener) listener).onItemClick(position);
        } else if (listener instanceof Callback) {
            ((Callback) listener).onItemSelected(position);
        } else if (listener instanceof ActionListener) {
            ((ActionListener) listener).addArticle(position);
        } else if (listener instanceof jn.PopupMenuItem.OnClickListener) {
            ((jn.PopupMenuItem.OnClickListener) listener).onItemClick(position);
        } else if (listener instanceof app.menu.OptionsMenu.OnActionListener) {
            ((app.menu.OptionsMenu.OnActionListener) listener).onAction(position);
        } else if (listener instanceof app.panels.DocumentLoader.IndexListener) {
            ((app.panels.DocumentLoader.IndexListener) listener).showFontDialog(position);
        } else if (listener instanceof Function0) {
            ((Function0<?>) listener).invoke();
        } else if (listener instanceof Function1) {
            ((Function1<Object, ?>) listener).invoke(position);
        }
    }

    /**
     * The forms a listener can take. Each receives the clicked row's position.
     */
    public interface Listener {
        void onDocumentChanged(int position);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface Callback {
        void onItemSelected(int position);
    }

    /**
     * MenuAdapter calls this after it sets the title, subtitle and icon, so the binder can
     * override them.
     */
    public interface ViewBinder {
        void bindView(View view);
    }

    public interface ActionListener {
        void addArticle(int position);
    }
}
