/*
 * Holds the views of a ConstraintLayout screen made from six nested section bindings, and reports
 * the layout itself as the root.
 */
package app.views;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.RootViewBinding;

public final class ConstraintViewBinding implements RootViewBinding {

    public final ConstraintLayout root;

    /**
     * Field names don't match the binding types: notificationsSection holds a
     * SettingsAccountBinding and accountSection a SettingsCompactBinding, so choose fields by
     * type.
     */
    public final SettingsFullBinding settingsSection;
    public final SettingsAccountBinding notificationsSection;
    public final SettingsCompactBinding accountSection;
    public final SettingsSmallBinding helpSection;
    public final BooksFragment aboutSection;
    public final HighlightItem footerSection;

    public ConstraintViewBinding(final ConstraintLayout root, final SettingsFullBinding settingsSection, final SettingsAccountBinding notificationsSection, final SettingsCompactBinding accountSection, final SettingsSmallBinding helpSection, final BooksFragment aboutSection, final HighlightItem footerSection) {
        this.root = root;
        this.settingsSection = settingsSection;
        this.notificationsSection = notificationsSection;
        this.accountSection = accountSection;
        this.helpSection = helpSection;
        this.aboutSection = aboutSection;
        this.footerSection = footerSection;
    }

    /**
     * The settings section bindings return their header layouts as root, but this binding returns
     * the whole ConstraintLayout.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
