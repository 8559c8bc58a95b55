/*
 * Gives a TextView the theme's primary text colour through ThemeColors.resolveColor. That method
 * returns 0 for an unset attribute, which is why the colour is set only when it is non-zero.
 */
package app.util;

import android.widget.TextView;

/** Styling shared by the texts of the sign-in and onboarding screens. */
public final class ViewExtensions {

    private ViewExtensions() {
    }

    /** Gives the text the theme's primary text colour; a theme without one leaves the view as it is. */
    public static void applyStyle(TextView view) {
        int color = ThemeColors.resolveColor(view.getContext(), android.R.attr.textColorPrimary);
        if (color != 0) {
            view.setTextColor(color);
        }
    }
}
