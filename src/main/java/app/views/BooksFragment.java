/*
 * A binding that keeps the two LinearLayouts of a settings section as final fields set in the
 * constructor, so code can fill the body without looking views up again. getRoot returns the
 * header, not a parent that holds both.
 */
package app.views;

import android.view.View;
import android.widget.LinearLayout;

import app.binding.RootViewBinding;

/**
 * Holds views of the about settings section: its header and the body holding its items.
 */
public final class BooksFragment implements RootViewBinding {

    public final LinearLayout header;

    public final LinearLayout body;

    public BooksFragment(final LinearLayout header, final LinearLayout body) {
        this.header = header;
        this.body = body;
    }

    /**
     * The header serves as the root, matching the other settings section bindings.
     */
    @Override
    public View getRoot() {
        return header;
    }
}
