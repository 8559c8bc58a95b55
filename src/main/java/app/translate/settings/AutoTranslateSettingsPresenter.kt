/*
 * Applies each choice on the auto-translate settings screen at once. The switch is written into
 * the user settings' state preferences, the offer flag goes through the repository, and pair
 * removal goes through the user settings.
 */
package app.translate.settings

import analytics3.CompositeAnalyticsTracker
import androidx.lifecycle.ViewModel
import app.callbacks.PreferenceUtils
import autotranslate.AutoTranslationRepository
import autotranslate.LanguagePair

/**
 * The auto-translate settings: the switch, the offer to translate automatically, and the saved
 * language pairs.
 */
class AutoTranslateSettingsPresenter(
    val autoTranslate: AutoTranslationRepository,
    val analytics: CompositeAnalyticsTracker
) : ViewModel() {

    /** The value isAutoTranslationEnabled reads. */
    fun setAutoTranslationEnabled(enabled: Boolean) {
        // This goes straight into the preferences under the key auto_translation_in_settings, so
        // any reader must use those same preferences and that key.
        PreferenceUtils.setBoolean(autoTranslate.userSettings.statePrefs, "auto_translation_in_settings", enabled)
    }

    fun setCanOfferAutoTranslation(enabled: Boolean) {
        autoTranslate.setCanOfferAutoTranslation(enabled)
    }

    fun removePair(pair: LanguagePair) {
        autoTranslate.userSettings.removeTranslationPair(pair)
    }
}
