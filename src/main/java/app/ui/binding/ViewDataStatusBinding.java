/*
 * Has no inflate method, so it is bound only from a view that already exists, such as the block
 * FragmentDeviceManagementBinding finds. bind looks up progress, then button, and throws naming
 * the first one absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.evsanor.magnoliabn2.android.R;

/**
 * Binding for layout view_data_status: a progress bar and a retry button.
 */
public final class ViewDataStatusBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final Button button;

    public ViewDataStatusBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progress, @NonNull Button button) {
        this.rootView = rootView;
        this.progress = progress;
        this.button = button;
    }

    @NonNull
    public static ViewDataStatusBinding bind(@NonNull View rootView) {
        // id tracks the last lookup, so with progress present and button absent the message names
        // button.
        int id = R.id.progress;
        ProgressBar progress = rootView.findViewById(id);
        if (progress != null) {
            id = R.id.button;
            Button button = rootView.findViewById(id);
            if (button != null) {
                // The cast needs a LinearLayout root, and getRoot returns it typed as such.
                return new ViewDataStatusBinding((LinearLayout) rootView, progress, button);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
