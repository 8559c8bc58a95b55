/*
 * Wraps the all-settings screen as a tree of typed views: the scroll view at the root, one object
 * per section, and inside each section its title, divider and rows. bind looks up each section's
 * root by id from the scroll view, and each section then looks up its own children inside that
 * root through the shared find helper. Any missing view stops the whole binding with an exception
 * naming it, so a binding that exists holds every field. The section constructors are
 * package-private, so only bind creates them.
 */
package com.evsanor.pressreader.android.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.settings.ui.view.SettingsItemView;

/**
 * Binding for layout fragment_settins_all: the six settings sections, each with its title, divider
 * and rows.
 */
public final class FragmentSettinsAllBinding implements ViewBinding {
    @NonNull
    public final ScrollView rootView;
    @NonNull
    public final General sectionGeneral;
    @NonNull
    public final Reading sectionReading;
    @NonNull
    public final Hotspot sectionHotspot;
    @NonNull
    public final Info sectionInfo;
    @NonNull
    public final Publishers sectionPublishers;
    @NonNull
    public final Debug sectionDebug;
    /**
     * Only stores the parts; bind or inflate is needed for the check that every view is present.
     */
    public FragmentSettinsAllBinding(@NonNull ScrollView rootView, @NonNull General sectionGeneral, @NonNull Reading sectionReading, @NonNull Hotspot sectionHotspot, @NonNull Info sectionInfo, @NonNull Publishers sectionPublishers, @NonNull Debug sectionDebug) {
        this.rootView = rootView;
        this.sectionGeneral = sectionGeneral;
        this.sectionReading = sectionReading;
        this.sectionHotspot = sectionHotspot;
        this.sectionInfo = sectionInfo;
        this.sectionPublishers = sectionPublishers;
        this.sectionDebug = sectionDebug;
    }

    @NonNull
    public static FragmentSettinsAllBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root's layout_ attributes are not turned into layout params until a
        // caller adds the view to a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSettinsAllBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here, so the parent only shapes the layout params; adding
        // the view happens just below and only when attachToParent is set.
        View root = inflater.inflate(R.layout.fragment_settins_all, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSettinsAllBinding bind(@NonNull View rootView) {
        // Arguments are evaluated left to right, so the sections are bound in this order and a
        // missing view in an early section throws before later sections are looked up. The root
        // must be a ScrollView or the cast throws ClassCastException.
        return new FragmentSettinsAllBinding((ScrollView) rootView,
                new General(find(rootView, R.id.section_general)),
                new Reading(find(rootView, R.id.section_reading)),
                new Hotspot(find(rootView, R.id.section_hotspot)),
                new Info(find(rootView, R.id.section_info)),
                new Publishers(find(rootView, R.id.section_publishers)),
                new Debug(find(rootView, R.id.section_debug)));
    }

    /**
     * Returns the same view that was passed to bind, typed as ScrollView.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Shared lookup for the binding and all its sections. A null lookup throws
     * NullPointerException carrying the resource name of the id. The cast to T is unchecked, so a
     * view of the wrong class passes here and fails with ClassCastException where the result is
     * assigned to a typed field.
     */
    @SuppressWarnings("unchecked")
    static <T extends View> T find(View parent, int id) {
        View view = parent.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(parent.getResources().getResourceName(id)));
        }
        return (T) view;
    }

    /** One section: its container, title and divider. */
    public static class Section {
        @NonNull
        public final LinearLayout container;
        @NonNull
        public final TextView tvTitle;
        @NonNull
        public final View divider;

        /**
         * Every section has children with the same ids tv_title and divider, so these lookups
         * search from this section's root; searching from the scroll view would return the first
         * match in the whole layout, whatever section it sits in. The section root must be a
         * LinearLayout.
         */
        Section(View root) {
            this.container = (LinearLayout) root;
            this.tvTitle = find(root, R.id.tv_title);
            this.divider = find(root, R.id.divider);
        }
    }

    public static final class General extends Section {
        @NonNull
        public final SettingsItemView itemStartScreen;
        @NonNull
        public final SettingsItemView itemDataAccess;
        @NonNull
        public final SettingsItemView itemDelivery;
        @NonNull
        public final SettingsItemView itemInternalStorage;
        @NonNull
        public final SettingsItemView itemAccordion;
        @NonNull
        public final SettingsItemView itemDataManagement;
        @NonNull
        public final SettingsItemView itemRemoveIssues;
        @NonNull
        public final SettingsItemView itemStoragePath;
        @NonNull
        public final SettingsItemView itemTips;

        General(View root) {
            // super runs first, so the title and divider are resolved before the rows, and a
            // section without them fails before any row is read.
            super(root);
            this.itemStartScreen = find(root, R.id.item_start_screen);
            this.itemDataAccess = find(root, R.id.item_data_access);
            this.itemDelivery = find(root, R.id.item_delivery);
            this.itemInternalStorage = find(root, R.id.item_internal_storage);
            this.itemAccordion = find(root, R.id.item_accordion);
            this.itemDataManagement = find(root, R.id.item_data_management);
            this.itemRemoveIssues = find(root, R.id.item_remove_issues);
            this.itemStoragePath = find(root, R.id.item_storage_path);
            this.itemTips = find(root, R.id.item_tips);
        }
    }

    public static final class Reading extends Section {
        @NonNull
        public final SettingsItemView itemTheme;
        @NonNull
        public final SettingsItemView itemFullScreen;
        @NonNull
        public final SettingsItemView itemFullScreenHighlight;
        @NonNull
        public final SettingsItemView itemSmartZoom;
        @NonNull
        public final SettingsItemView itemSmartFlow;
        @NonNull
        public final SettingsItemView itemTranslation;
        @NonNull
        public final SettingsItemView itemSleep;
        @NonNull
        public final SettingsItemView itemTts;

        Reading(View root) {
            super(root);
            // The rows are searched under this section's root only, so an id that appears only in
            // another section makes the binding fail here.
            this.itemTheme = find(root, R.id.item_theme);
            this.itemFullScreen = find(root, R.id.item_full_screen);
            this.itemFullScreenHighlight = find(root, R.id.item_full_screen_highlight);
            this.itemSmartZoom = find(root, R.id.item_smart_zoom);
            this.itemSmartFlow = find(root, R.id.item_smart_flow);
            this.itemTranslation = find(root, R.id.item_translation);
            this.itemSleep = find(root, R.id.item_sleep);
            this.itemTts = find(root, R.id.item_tts);
        }
    }

    /**
     * Each row found here is typed SettingsItemView through find's unchecked cast, so the layout
     * must use that view class for these ids.
     */
    public static final class Hotspot extends Section {
        @NonNull
        public final SettingsItemView itemHotSpot;
        @NonNull
        public final SettingsItemView itemLocation;
        @NonNull
        public final SettingsItemView itemSponsor;

        Hotspot(View root) {
            super(root);
            this.itemHotSpot = find(root, R.id.item_hot_spot);
            this.itemLocation = find(root, R.id.item_location);
            this.itemSponsor = find(root, R.id.item_sponsor);
        }
    }

    public static final class Info extends Section {
        @NonNull
        public final SettingsItemView itemVersion;
        @NonNull
        public final SettingsItemView itemFeedback;
        @NonNull
        public final SettingsItemView itemPrivacyPolicy;
        @NonNull
        public final SettingsItemView itemTermsOfUse;

        Info(View root) {
            super(root);
            this.itemVersion = find(root, R.id.item_version);
            this.itemFeedback = find(root, R.id.item_feedback);
            this.itemPrivacyPolicy = find(root, R.id.item_privacy_policy);
            this.itemTermsOfUse = find(root, R.id.item_terms_of_use);
        }
    }

    /**
     * A section with a single row; it still needs its own title and divider, since Section
     * requires them.
     */
    public static final class Publishers extends Section {
        @NonNull
        public final SettingsItemView itemPublishers;

        Publishers(View root) {
            super(root);
            this.itemPublishers = find(root, R.id.item_publishers);
        }
    }

    /**
     * The debug rows are required like any other rows: the binding fails if the layout leaves one
     * of them out.
     */
    public static final class Debug extends Section {
        @NonNull
        public final SettingsItemView itemServiceName;
        @NonNull
        public final SettingsItemView itemDebugMode;
        @NonNull
        public final SettingsItemView itemResetHotspot;
        @NonNull
        public final SettingsItemView itemOnboardingFullReset;
        @NonNull
        public final SettingsItemView itemOnboardingSkipReset;
        @NonNull
        public final SettingsItemView itemInternalCommand;

        Debug(View root) {
            super(root);
            this.itemServiceName = find(root, R.id.item_service_name);
            this.itemDebugMode = find(root, R.id.item_debug_mode);
            this.itemResetHotspot = find(root, R.id.item_reset_hotspot);
            this.itemOnboardingFullReset = find(root, R.id.item_onboarding_full_reset);
            this.itemOnboardingSkipReset = find(root, R.id.item_onboarding_skip_reset);
            this.itemInternalCommand = find(root, R.id.item_internal_command);
        }
    }
}
