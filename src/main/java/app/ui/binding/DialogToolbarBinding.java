/*
 * View binding for a dialog toolbar. bind finds the required back, close, confirm and title views
 * under a root that must be a Toolbar, and throws if any of them is absent. The constructor only
 * stores views that are already resolved, and getRoot returns the toolbar.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import app.util.ThemeColors;

import com.evsanor.magnoliabn2.android.R;

public final class DialogToolbarBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final Toolbar rootView;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final TextView confirmText;

    @NonNull
    public final TextView titleText;

    /**
     * Looks up each required view in a fixed order and stops at the first one that is absent. The
     * cast of rootView to Toolbar throws ClassCastException when the root is some other view type.
     */
    public static app.ui.binding.DialogToolbarBinding bind(@NonNull View rootView) {

        // id is reassigned before each lookup, so when a lookup fails it holds the ID of the view
        // that was missing. For example, if the back and close buttons are found but the confirm
        // view is not, id is dialog_confirm.
        int id = R.id.dialog_back;
        ImageButton backButton = (ImageButton) ThemeColors.findChildView(rootView, id);
        if (backButton != null) {
            id = R.id.dialog_close;


            ImageButton closeButton = (ImageButton) ThemeColors.findChildView(rootView, id);
            if (closeButton != null) {
                id = R.id.dialog_confirm;


                TextView confirmText = (TextView) ThemeColors.findChildView(rootView, id);
                if (confirmText != null) {
                    id = R.id.dialog_title;


                    TextView titleText = (TextView) ThemeColors.findChildView(rootView, id);
                    if (titleText != null) {
                        // optional view, looked up but not kept
                        ImageButton doneButton = (ImageButton) ThemeColors.findChildView(rootView, R.id.dialog_toolbar_done);
                        return new DialogToolbarBinding((Toolbar) rootView, backButton, closeButton, confirmText,
                                titleText);
                    }
                }
            }
        }
        // Turns the failing ID into its resource name, so the exception names the missing view
        // rather than a bare number.
        String addedToDone = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(addedToDone));
    }

    public DialogToolbarBinding( @NonNull Toolbar rootView,  @NonNull ImageButton backButton,  @NonNull ImageButton closeButton,
			 @NonNull TextView confirmText,  @NonNull TextView titleText) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.closeButton = closeButton;
        this.confirmText = confirmText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
