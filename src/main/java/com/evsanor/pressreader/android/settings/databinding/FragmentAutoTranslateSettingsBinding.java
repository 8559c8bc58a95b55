/*
 * Wraps the views of the auto-translate settings screen so callers reach them through typed final
 * fields instead of repeated lookups. A binding comes either from inflate, which builds the layout
 * and hands the new root to bind, or from bind alone on a view that is already inflated. bind
 * looks up every required child by id and fails at once when any one is missing, so a binding that
 * exists always holds all seven views.
 */
package com.evsanor.pressreader.android.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.evsanor.magnoliabn2.android.R;

/**
 * Binding for layout fragment_auto_translate_settings: the auto-translate switches, the language
 * pairs and the disclaimer link.
 */
public final class FragmentAutoTranslateSettingsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final CheckBox autoTranslateCheckBox;

    @NonNull
    public final TextView autoTranslatePromptTextView;

    @NonNull
    public final CheckBox autoTranslatePromptCheckBox;

    @NonNull
    public final LinearLayoutCompat optionsContainer;

    @NonNull
    public final TextView disclaimerTextView;

    /**
     * Only stores the views; the static factories below do the lookups, so calling this directly
     * skips the check that every view is present.
     */
    public FragmentAutoTranslateSettingsBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
            @NonNull CheckBox autoTranslateCheckBox, @NonNull TextView autoTranslatePromptTextView,
            @NonNull CheckBox autoTranslatePromptCheckBox, @NonNull LinearLayoutCompat optionsContainer,
            @NonNull TextView disclaimerTextView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.autoTranslateCheckBox = autoTranslateCheckBox;
        this.autoTranslatePromptTextView = autoTranslatePromptTextView;
        this.autoTranslatePromptCheckBox = autoTranslatePromptCheckBox;
        this.optionsContainer = optionsContainer;
        this.disclaimerTextView = disclaimerTextView;
    }

    @NonNull
    public static FragmentAutoTranslateSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the inflater has nothing to build layout params from, so the root's
        // layout_ attributes are not turned into params until a caller adds the view to a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAutoTranslateSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false still lets the parent build matching layout params for
        // the root, while adding the view stays under the attachToParent flag just below.
        View root = inflater.inflate(R.layout.fragment_auto_translate_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAutoTranslateSettingsBinding bind(@NonNull View rootView) {
        // id is updated before each lookup so that, when a lookup returns null, the exception
        // below names the first missing view; the lookups stop at that view.
        int id = R.id.toolbar;
        Toolbar toolbar = rootView.findViewById(id);
        if (toolbar != null) {
            id = R.id.auto_translate_check_box;
            CheckBox autoTranslateCheckBox = rootView.findViewById(id);
            if (autoTranslateCheckBox != null) {
                id = R.id.auto_translate_prompt_text_view;
                TextView autoTranslatePromptTextView = rootView.findViewById(id);
                if (autoTranslatePromptTextView != null) {
                    id = R.id.auto_translate_prompt_check_box;
                    CheckBox autoTranslatePromptCheckBox = rootView.findViewById(id);
                    if (autoTranslatePromptCheckBox != null) {
                        id = R.id.options_container;
                        LinearLayoutCompat optionsContainer = rootView.findViewById(id);
                        if (optionsContainer != null) {
                            id = R.id.disclaimer_text_view;
                            TextView disclaimerTextView = rootView.findViewById(id);
                            if (disclaimerTextView != null) {
                                // The root itself must be a LinearLayout; any other root type
                                // makes this cast throw ClassCastException.
                                return new FragmentAutoTranslateSettingsBinding((LinearLayout) rootView, toolbar,
                                        autoTranslateCheckBox, autoTranslatePromptTextView, autoTranslatePromptCheckBox,
                                        optionsContainer, disclaimerTextView);
                            }
                        }
                    }
                }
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
