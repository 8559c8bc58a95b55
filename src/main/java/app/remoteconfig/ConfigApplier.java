/*
 * Applies the remote config string map onto AppConfiguration.Settings. The constructor subscribes
 * to the manager's configCache, so each map published there is copied into the settings by
 * applyOverrides and then committed through applySettings. applyOverrides changes only the fields
 * whose keys appear with a non-null value, and every other field keeps what it had, so successive
 * maps layer over one another. Strings are copied verbatim, booleans and ints go through the
 * DateFormats parsers, enums go through their companions' fromName or fromValue, and the sample
 * issue list is split and normalized.
 */
package app.remoteconfig;

import android.content.Context;

import dates.DateFormats;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class ConfigApplier {

    public final Context context;
    /**
     * Supplies the settings object that gets mutated and the app's free flag read by the
     * skip_library_hub_page rule.
     */
    public final AppConfiguration appConfiguration;
    public final RemoteConfigManager repo;

    public ConfigApplier(Context context, AppConfiguration appConfiguration, RemoteConfigManager repo) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(appConfiguration, "appConfiguration");
        Intrinsics.checkNotNullParameter(repo, "repo");
        this.context = context;
        this.appConfiguration = appConfiguration;
        this.repo = repo;
        // Each remote config that arrives is applied to the settings.
        repo.configCache.subscribe(map -> {
            applyOverrides(appConfiguration.settings, map);
            // Called after every map, even when no key in it matched a setting.
            appConfiguration.applySettings();
        });
    }

    /**
     * Works key by key in a fixed order; a missing key and a key mapped to null both read as null
     * and leave the field alone, while an empty string is not null and does overwrite a string
     * setting.
     */
    public final void applyOverrides(AppConfiguration.Settings settings, Map<String, String> map) {
        // Text settings such as this channel are stored exactly as received, without trimming or
        // validation.
        String str = map.get("publisherChannel");
        if (str != null) {
            settings.publisherChannel = str;
        }
        String str2 = map.get("publisherPushTopicChannel");
        if (str2 != null) {
            settings.publisherPushTopicChannel = str2;
        }
        String str3 = map.get("homeCollectionId");
        if (str3 != null) {
            settings.homeCollectionId = str3;
        }
        String str4 = map.get("homeCollectionName");
        if (str4 != null) {
            settings.homeCollectionName = str4;
        }
        String str5 = map.get("mandatoryAuthorization");
        if (str5 != null) {
            // Each boolean key hands parseBoolean the field's current value as its second
            // argument, so the existing setting is what the parser works from.
            settings.mandatoryAuthorization = DateFormats.parseBoolean(str5, settings.mandatoryAuthorization);
        }
        String str6 = map.get("singleTitleMode");
        if (str6 != null) {
            settings.singleTitleMode = DateFormats.parseBoolean(str6, settings.singleTitleMode);
        }
        String str7 = map.get("use_publications_for_home");
        if (str7 != null) {
            settings.usePublicationsForHome = DateFormats.parseBoolean(str7, settings.usePublicationsForHome);
        }
        String str8 = map.get("showFreeIcon");
        if (str8 != null) {
            settings.showFreeIcon = DateFormats.parseBoolean(str8, settings.showFreeIcon);
        }
        String str9 = map.get("showFreeIconOnboarding");
        if (str9 != null) {
            settings.showFreeIconOnboarding = DateFormats.parseBoolean(str9, settings.showFreeIconOnboarding);
        }
        String str10 = map.get("showSplashLogin");
        if (str10 != null) {
            settings.showSplashLogin = DateFormats.parseBoolean(str10, settings.showSplashLogin);
        }
        String str11 = map.get("bundlesSupported");
        if (str11 != null) {
            settings.bundlesSupported = DateFormats.parseBoolean(str11, settings.bundlesSupported);
        }
        String str12 = map.get("sample_issues_cids");
        if (str12 != null) {
            // Splits on every comma and keeps empty pieces: " AB12, cd34 " becomes ["ab12",
            // "cd34"], "a,,b" becomes ["a", "", "b"], and an empty value becomes [""].
            Iterable iterable = StringsKt.split(str12, new String[]{","}, false, 0);
            // The split result is a collection, so its size presizes the list; 10 applies only to
            // iterables that are not collections.
            ArrayList<String> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            for (String str13 : (Iterable<String>) iterable) {
                // A fixed locale keeps lowercasing independent of the device language; a Turkish
                // locale, for example, would map "I" to a dotless i.
                Locale locale = Locale.US;
                Intrinsics.checkNotNullExpressionValue(locale, "US");
                arrayList.add(StringsKt.trim((CharSequence) str13).toString().toLowerCase(locale));
            }
            // The new list replaces the old one outright; entries are never merged.
            settings.sampleIssuesCids = arrayList;
        }
        String str14 = map.get("useWebRegistration");
        if (str14 != null) {
            settings.useWebRegistration = DateFormats.parseBoolean(str14, settings.useWebRegistration);
        }
        String str15 = map.get("hide_register");
        if (str15 != null) {
            settings.hideRegister = DateFormats.parseBoolean(str15, settings.hideRegister);
        }
        String str16 = map.get("registrationUrl");
        if (str16 != null) {
            // URLs are taken as received; nothing here checks their form.
            settings.registrationUrl = str16;
        }
        String str17 = map.get("host_url");
        if (str17 != null) {
            settings.hostUrl = str17;
        }
        String str18 = map.get("web_update_account_url");
        if (str18 != null) {
            settings.webUpdateAccountUrl = str18;
        }
        String str19 = map.get("select_best_front");
        if (str19 != null) {
            settings.selectBestFront = DateFormats.parseBoolean(str19, settings.selectBestFront);
        }
        String str20 = map.get("web_update_subscription_url");
        if (str20 != null) {
            settings.webUpdateSubscriptionUrl = str20;
        }
        String str21 = map.get("newsFeedApi");
        if (str21 != null) {
            // Unlike the boolean and count keys, the second argument given to parseInt is 0 rather
            // than the current setting, and fromValue then picks the enum from that number.
            settings.newsFeedApi = AppConfiguration.NewsFeedApi.Companion.fromValue(DateFormats.parseInt(str21, 0));
        }
        String str22 = map.get("autodownloadPromptCount");
        if (str22 != null) {
            // Counts pass their current value to parseInt as the second argument, the same way the
            // boolean keys do.
            settings.autodownloadPromptCount = DateFormats.parseInt(str22, settings.autodownloadPromptCount);
        }
        String str23 = map.get("autodownloadPromptDaysDelay");
        if (str23 != null) {
            settings.autodownloadPromptDaysDelay = DateFormats.parseInt(str23, settings.autodownloadPromptDaysDelay);
        }
        String str24 = map.get("is_free_app");
        if (str24 != null) {
            settings.isFreeApp = DateFormats.parseBoolean(str24, settings.isFreeApp);
        }
        String str25 = map.get("skip_library_hub_page");
        if (str25 != null) {
            // The parsed flag is ORed with "app is not free": for a paid app the hub page is
            // skipped even when the remote value is "false", and for a free app the parsed value
            // stands; none of this runs when the key is absent.
            settings.skipLibraryHubPage = DateFormats.parseBoolean(str25, settings.skipLibraryHubPage) || !this.appConfiguration.app.isFree;
        }
        String str26 = map.get("manage_devices_url");
        if (str26 != null) {
            settings.manageDevicesUrl = str26;
        }
        String str27 = map.get("use_manage_devices_url");
        if (str27 != null) {
            settings.useManageDevicesUrl = DateFormats.parseBoolean(str27, settings.useManageDevicesUrl);
        }
        String str28 = map.get("password_recovery_url");
        if (str28 != null) {
            settings.passwordRecoveryUrl = str28;
        }
        String str29 = map.get("show_gdpr_consent_banner");
        if (str29 != null) {
            settings.showGdprConsentBanner = DateFormats.parseBoolean(str29, settings.showGdprConsentBanner);
        }
        String str30 = map.get("is_nav_bar_config_exists");
        if (str30 != null) {
            settings.isNavBarConfigExists = DateFormats.parseBoolean(str30, settings.isNavBarConfigExists);
        }
        String str31 = map.get("is_popup_article_view_allowed");
        if (str31 != null) {
            settings.isPopupArticleViewAllowed = DateFormats.parseBoolean(str31, settings.isPopupArticleViewAllowed);
        }
        String str32 = map.get("piano_client_base_url");
        if (str32 != null) {
            settings.pianoClientBaseUrl = str32;
        }
        String str33 = map.get("piano_client_id");
        if (str33 != null) {
            settings.pianoClientId = str33;
        }
        String str34 = map.get("com_auth0_domain");
        if (str34 != null) {
            // Sign-in provider identifiers are copied verbatim, so an empty value replaces a
            // configured one.
            settings.auth0Domain = str34;
        }
        String str35 = map.get("com_auth0_client_id");
        if (str35 != null) {
            settings.auth0ClientId = str35;
        }
        String str36 = map.get("com_auth0_audience");
        if (str36 != null) {
            settings.auth0Audience = str36;
        }
        String str37 = map.get("com_auth0_scope");
        if (str37 != null) {
            settings.auth0Scope = str37;
        }
        String str38 = map.get("gigya_app_id");
        if (str38 != null) {
            settings.gigyaAppId = str38;
        }
        String str39 = map.get("is_change_password_enabled");
        if (str39 != null) {
            settings.isChangePasswordEnabled = DateFormats.parseBoolean(str39, settings.isChangePasswordEnabled);
        }
        String str40 = map.get("comscore_publisher_id");
        if (str40 != null) {
            settings.comscorePublisherId = str40;
        }
        String str41 = map.get("treasure_data_api_key");
        if (str41 != null) {
            settings.treasureDataApiKey = str41;
        }
        String str42 = map.get("treasure_data_database_name");
        if (str42 != null) {
            settings.treasureDataDatabaseName = str42;
        }
        String str43 = map.get("treasure_data_table_name");
        if (str43 != null) {
            settings.treasureDataTableName = str43;
        }
        String str44 = map.get("gigya_screen_set");
        if (str44 != null) {
            settings.gigyaScreenSet = str44;
        }
        String str45 = map.get("gigya_start_screen");
        if (str45 != null) {
            settings.gigyaStartScreen = str45;
        }
        String str46 = map.get("publication_details_supplements_sort");
        if (str46 != null) {
            // The sort order is chosen by name through the companion's fromName.
            settings.publicationDetailsSupplementsSort = AppConfiguration.SupplementsSort.Companion.fromName(str46);
        }
        String str47 = map.get("home_toolbar_type");
        if (str47 != null) {
            settings.homeToolbarType = AppConfiguration.HomeToolbarType.Companion.fromName(str47);
        }
        String str48 = map.get("home_layout_mode");
        if (str48 != null) {
            // The layout mode passes 0 as the second argument and the splash frequency below
            // passes 2, before each number is mapped to its enum.
            settings.homeLayoutMode = AppConfiguration.HomeLayoutMode.Companion.fromValue(DateFormats.parseInt(str48, 0));
        }
        String str49 = map.get("splash_login_frequency");
        if (str49 != null) {
            settings.splashLoginFrequency = AppConfiguration.SplashLoginFrequency.Companion.fromValue(DateFormats.parseInt(str49, 2));
        }
        String str50 = map.get("splash_login_frequency_days");
        if (str50 != null) {
            settings.splashLoginFrequencyDays = DateFormats.parseInt(str50, settings.splashLoginFrequencyDays);
        }
        String str51 = map.get("scale_featured_thumbnail_height_to_page_height");
        if (str51 != null) {
            settings.scaleFeaturedThumbnailHeightToPageHeight = DateFormats.parseBoolean(str51, settings.scaleFeaturedThumbnailHeightToPageHeight);
        }
        String str52 = map.get("use_custom_font_and_color_for_article_details");
        if (str52 != null) {
            settings.useCustomFontAndColorForArticleDetails = DateFormats.parseBoolean(str52, settings.useCustomFontAndColorForArticleDetails);
        }
        String str53 = map.get("show_translation_disclaimer");
        if (str53 != null) {
            settings.showTranslationDisclaimer = DateFormats.parseBoolean(str53, settings.showTranslationDisclaimer);
        }
        String str54 = map.get("enable_tabbed_search");
        if (str54 != null) {
            settings.enableTabbedSearch = DateFormats.parseBoolean(str54, settings.enableTabbedSearch);
        }
        String str55 = map.get("show_translation_disclaimer");
        if (str55 != null) {
            settings.showTranslationDisclaimer = DateFormats.parseBoolean(str55, settings.showTranslationDisclaimer);
        }
        String str56 = map.get("enable_spoor");
        if (str56 != null) {
            settings.enableSpoor = DateFormats.parseBoolean(str56, settings.enableSpoor);
        }
        String str57 = map.get("use_internal_ref_number_as_analytics_user_id");
        if (str57 != null) {
            settings.useInternalRefNumberAsAnalyticsUserId = DateFormats.parseBoolean(str57, settings.useInternalRefNumberAsAnalyticsUserId);
        }
        String str58 = map.get("braze_api_key");
        if (str58 != null) {
            settings.brazeApiKey = str58;
        }
        String str59 = map.get("amount_of_lines_for_paywall_article");
        if (str59 != null) {
            // The paywall line count is parsed like the other counts, with the current value as
            // the second argument.
            settings.amountOfLinesForPaywallArticle = DateFormats.parseInt(str59, settings.amountOfLinesForPaywallArticle);
        }
        String str60 = map.get("marfeel_api_key");
        if (str60 != null) {
            settings.marfeelApiKey = str60;
        }
        // The three onlineview_ keys write into this nested object in place, so
        // settings.onlineView keeps its identity and only its fields change.
        AppConfiguration.OnlineView onlineView = settings.onlineView;
        String str61 = map.get("onlineview_url");
        if (str61 != null) {
            onlineView.url = str61;
        }
        String str62 = map.get("onlineview_button_title");
        if (str62 != null) {
            onlineView.buttonTitle = str62;
        }
        String str63 = map.get("onlineview_location");
        if (str63 != null) {
            // The location is chosen by name, like the sort order and the toolbar type above.
            onlineView.location = AppConfiguration.OnlineViewLocation.Companion.fromName(str63);
        }
    }
}
