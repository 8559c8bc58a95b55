/*
 * Stores and queries the user's auto-translation language pairs and the settings around them.
 * Pairs are read from AppPreferences through getAutoTranslationPairs, and addPair writes them back
 * as a set of "source-target" strings. Two preference flags gate the feature:
 * auto_translation_in_settings and can_offer_auto_translation, both read with a default of true.
 * The in-memory typeEnabled map, which AutoTranslatePresenter.refreshState fills, says which
 * TranslationViewType is allowed right now. Remote configuration supplies maxAutoTranslationPairs.
 */
package autotranslate;

import analytics3.CompositeAnalyticsTracker;

import app.callbacks.PreferenceUtils;
import app.download.ArticleOptions;
import app.remoteconfig.AppConfiguration;
import app.remoteconfig.AppPreferences;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class AutoTranslationRepository {
    public final CompositeAnalyticsTracker analyticsService;
    public final AppConfiguration appConfiguration;
    /**
     * One Boolean per TranslationViewType; both start false and stay false until the presenter's
     * refreshState rewrites them.
     */
    public final LinkedHashMap typeEnabled;
    public final AppPreferences userSettings;

    public AutoTranslationRepository(AppConfiguration appConfiguration, AppPreferences userSettings, CompositeAnalyticsTracker analyticsService) {
        TranslationViewType translationViewType = TranslationViewType.ARTICLE_DETAILS;
        Boolean bool = Boolean.FALSE;
        Intrinsics.checkNotNullParameter(appConfiguration, "appConfiguration");
        Intrinsics.checkNotNullParameter(userSettings, "userSettings");
        Intrinsics.checkNotNullParameter(analyticsService, "analyticsService");
        this.appConfiguration = appConfiguration;
        this.userSettings = userSettings;
        this.analyticsService = analyticsService;
        // Kotlin's mapOf with several pairs builds a LinkedHashMap holding both keys, so get
        // returns a Boolean for either view type.
        this.typeEnabled = (LinkedHashMap) MapsKt.mapOf(new Pair(translationViewType, bool), new Pair(TranslationViewType.TEXT_VIEW, bool));
    }

    public final boolean shouldOfferAutoTranslation(ArticleOptions.Language language, ArticleOptions.Language translate, TranslationViewType type) {
        boolean z;
        Intrinsics.checkNotNullParameter(type, "type");
        boolean z2 = false;
        // A null source, or a source equal to the target, is never offered.
        if (language != null && (Intrinsics.areEqual(language, translate) ^ true)) {
            AppPreferences appPreferences = this.userSettings;
            HashSet<LanguagePair> autoTranslationPairs = (HashSet<LanguagePair>) appPreferences.getAutoTranslationPairs();
            if (!autoTranslationPairs.isEmpty()) {
                Iterator<LanguagePair> it = autoTranslationPairs.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        z = false;
                        break;
                    }
                    LanguagePair languagePair = it.next();
                    if (Intrinsics.areEqual(languagePair.source, language.name2ISO) && Intrinsics.areEqual(languagePair.target, translate.name2ISO)) {
                        z = true;
                        break;
                    }
                }
            } else {
                z = false;
            }
            // If exactly this source and target are already saved, auto translation is already set
            // up and there is nothing to offer.
            if (z) {
                return false;
            }
            if (!isAutoTranslationEnabled()) {
                return false;
            }
            // Offers only while the user still allows offers and the presenter has enabled this
            // view type.
            if (appPreferences.statePrefs.getBoolean("can_offer_auto_translation", true) && Intrinsics.areEqual(this.typeEnabled.get(type), Boolean.TRUE)) {
                z2 = true;
            }
        }
        return z2;
    }

    public final void setCanOfferAutoTranslation(boolean canOfferAutoTranslation) {
        // The same flag also turns the analytics tracker on or off, so this changes data
        // collection as well as offers.
        this.analyticsService.setAnalyticsEnabled(canOfferAutoTranslation);
        PreferenceUtils.setBoolean(this.userSettings.statePrefs, "can_offer_auto_translation", canOfferAutoTranslation);
    }

    public final ArticleOptions.Language getAutoTranslationLanguage(String source, TranslationViewType type) {
        Intrinsics.checkNotNullParameter(type, "type");
        if ((source == null || source.length() == 0) || !isAutoTranslationEnabled()) {
            return null;
        }
        LinkedHashMap linkedHashMap = this.typeEnabled;
        // Only an explicit false blocks here; since both keys are always present, this follows the
        // presenter's flags.
        if (Intrinsics.areEqual(linkedHashMap.get(type), Boolean.FALSE)) {
            return null;
        }
        Iterator<LanguagePair> it = ((HashSet<LanguagePair>) this.userSettings.getAutoTranslationPairs()).iterator();
        LanguagePair languagePair;
        while (true) {
            if (!it.hasNext()) {
                languagePair = null;
                break;
            }
            LanguagePair next = it.next();
            // Matches on the source code only and takes the first hit in the set's iteration
            // order.
            if (Intrinsics.areEqual(next.source, source)) {
                languagePair = next;
                break;
            }
        }
        if (languagePair != null) {
            // Builds the target Language from its code alone. For example, "de" gets the name
            // Locale gives it in the default locale, such as "German".
            return new ArticleOptions.Language(languagePair.target, new Locale(languagePair.target).getDisplayName(), new String[0]);
        }
        return null;
    }

    public final boolean isAutoTranslationEnabled() {
        return this.userSettings.statePrefs.getBoolean("auto_translation_in_settings", true);
    }

    /** Whether auto translation is currently on for this view type. */
    public final boolean isEnabled(TranslationViewType type) {
        return Boolean.TRUE.equals(typeEnabled.get(type));
    }

    public final boolean isAnyTypeEnabled() {
        LinkedHashMap linkedHashMap = this.typeEnabled;
        // Returns true as soon as any view type maps to true; an empty map gives false.
        if (!linkedHashMap.isEmpty()) {
            Iterator it = linkedHashMap.entrySet().iterator();
            while (it.hasNext()) {
                if (((Boolean) ((Map.Entry) it.next()).getValue()).booleanValue()) {
                    return true;
                }
            }
        }
        return false;
    }

    // True only when the pair limit is reached and no pair exists yet for the original language.
    public final boolean canAddPair(ArticleOptions.Language original) {
        boolean z;
        Intrinsics.checkNotNullParameter(original, "original");
        int size = ((HashSet<LanguagePair>) this.userSettings.getAutoTranslationPairs()).size();
        AppConfiguration appConfiguration = this.appConfiguration;
        boolean z2 = false;
        // Reaching the limit exactly already counts: with a limit of 3, three stored pairs set z3.
        boolean z3 = size >= appConfiguration.limits.maxAutoTranslationPairs;
        Set<LanguagePair> autoTranslationPairs = this.userSettings.getAutoTranslationPairs();
        if (!autoTranslationPairs.isEmpty()) {
            Iterator<LanguagePair> it = autoTranslationPairs.iterator();
            while (true) {
                if (!it.hasNext()) {
                    z = false;
                    break;
                } else if (Intrinsics.areEqual(it.next().source, original.name2ISO)) {
                    z = true;
                    break;
                }
            }
        } else {
            z = false;
        }
        // The result is z3 && !z. With 3 of 3 pairs stored and none from this source it returns
        // true; if a pair from this source exists it returns false.
        if (!z3 || z) {
            z2 = true;
        }
        return !z2;
    }

    public final void addPair(ArticleOptions.Language original, ArticleOptions.Language translation) {
        Intrinsics.checkNotNullParameter(original, "original");
        Intrinsics.checkNotNullParameter(translation, "translation");
        Iterator<LanguagePair> it = ((HashSet<LanguagePair>) this.userSettings.getAutoTranslationPairs()).iterator();
        while (it.hasNext()) {
            LanguagePair next = it.next();
            // Drops every stored pair from the same source, so the new pair replaces it rather
            // than sitting beside it.
            if (Intrinsics.areEqual(next.source, original.name2ISO)) {
                this.userSettings.removeTranslationPair(next);
            }
        }
        // Saving a pair also turns the global auto-translation setting back on.
        this.userSettings.statePrefs.edit().putBoolean("auto_translation_in_settings", true).apply();
        String str = original.name2ISO;
        Intrinsics.checkNotNullExpressionValue(str, "original.name2ISO");
        String str2 = translation.name2ISO;
        Intrinsics.checkNotNullExpressionValue(str2, "translation.name2ISO");
        LanguagePair languagePair = new LanguagePair(str, str2);
        AppPreferences appPreferences = this.userSettings;
        AppConfiguration appConfiguration = this.appConfiguration;
        int i = appConfiguration.limits.maxAutoTranslationPairs;
        // Reads the pairs again after the removals above.
        HashSet<LanguagePair> autoTranslationPairs = (HashSet<LanguagePair>) appPreferences.getAutoTranslationPairs();
        // The new pair is written only while the stored set holds no more entries than
        // maxAutoTranslationPairs; otherwise it is dropped without an error.
        if (autoTranslationPairs.size() <= i) {
            // HashSet compares with LanguagePair.equals, so adding a pair that is already stored
            // leaves the set unchanged.
            autoTranslationPairs.add(languagePair);
            HashSet<String> hashSet = new HashSet<>();
            Iterator<LanguagePair> it2 = autoTranslationPairs.iterator();
            while (it2.hasNext()) {
                // Each pair is stored in its toString form, such as "en-fr", and the whole stored
                // set is replaced.
                hashSet.add(it2.next().toString());
            }
            appPreferences.statePrefs.edit().putStringSet("auto_translation_pairs", hashSet).apply();
        }
    }
}
