/*
 * Binds the settings layout: the toolbar and page container are required, and the section menu
 * container is looked up but may be absent. bind checks the two required ids in order and throws
 * naming the first one absent. The root must be a LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.evsanor.magnoliabn2.android.R;

/**
 * Binding for the settings screen (settings.xml): the toolbar over the page container; a two-pane
 * layout also holds the section menu container.
 */
public final class SettingsBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final View settingsFragmentContainer;

    /**
     * Null in a layout without settings_fragment_menu, so one binding serves layouts with and
     * without that container.
     */
    @Nullable
    public final View settingsFragmentMenu;

    public SettingsBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull View settingsFragmentContainer,
                           @Nullable View settingsFragmentMenu) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.settingsFragmentContainer = settingsFragmentContainer;
        this.settingsFragmentMenu = settingsFragmentMenu;
    }

    @NonNull
    public static SettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.settings, parent, false);
        // A null parent is passed over even with attachToParent true, leaving the root unattached.
        // Inflating detached keeps root as the returned view.
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingsBinding bind(@NonNull View rootView) {
        int id = R.id.toolbar;
        Toolbar toolbar = rootView.findViewById(id);
        if (toolbar != null) {
            id = R.id.settings_fragment_container;
            View container = rootView.findViewById(id);
            if (container != null) {
                // settings_fragment_menu goes in unchecked, since findViewById simply returns null
                // for it when absent.
                return new SettingsBinding((LinearLayout) rootView, toolbar, container,
                        rootView.findViewById(R.id.settings_fragment_menu));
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
