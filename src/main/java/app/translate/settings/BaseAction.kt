/*
 * Forwards the switch's checked state to the fragment's onAutoTranslateChecked and ignores the
 * button itself; a setChecked call from code also fires it.
 */
package app.translate.settings

import android.widget.CompoundButton

/** The auto-translate switch of the settings screen. */
internal class BaseAction(
    private val fragment: AutoTranslateSettingsFragment
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        fragment.onAutoTranslateChecked(isChecked)
    }
}
