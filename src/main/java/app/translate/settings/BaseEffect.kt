/*
 * Forwards the check box state to the fragment's onOfferChecked and ignores the button; a
 * setChecked call from code also fires it.
 */
package app.translate.settings

import android.widget.CompoundButton

/** The "offer auto translation" check box of the settings screen. */
internal class BaseEffect(
    private val fragment: AutoTranslateSettingsFragment
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        fragment.onOfferChecked(isChecked)
    }
}
