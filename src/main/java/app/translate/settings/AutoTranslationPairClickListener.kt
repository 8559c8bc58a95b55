/*
 * Bound to one pair's row. Invoking it removes the pair through the fragment and then takes that
 * row out of its container, so the saved data changes before the screen does.
 */
package app.translate.settings

import android.view.View
import android.view.ViewGroup
import autotranslate.LanguagePair

/** Deletes a saved language pair and its row from the settings screen. */
internal class AutoTranslationPairClickListener(
    private val fragment: AutoTranslateSettingsFragment,
    private val container: ViewGroup,
    private val row: View
) : (LanguagePair) -> Unit {
    override fun invoke(pair: LanguagePair) {
        fragment.removePair(pair)
        container.removeView(row)
    }
}
