package settings

import com.evsanor.pressreader.android.settings.databinding.FragmentSettinsAllBinding
import app.webviewer.BaseBindingFragment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

/**
 * Keeps the toggle's checked state in sync with [flow].
 */
internal class CheckedStateCollector(
    private val flow: Flow<Boolean>,
    private val fragment: SettingsFragment,
) {
    /** Sets the toggle's checked state from each value. */
    suspend fun collect() {
        flow.collectLatest {
            // The binding is read through the base class and cast on every value. The cast fails
            // if the fragment's binding is not a FragmentSettinsAllBinding.
            val base: BaseBindingFragment<*> = fragment
            (base.binding as FragmentSettinsAllBinding).sectionHotspot.itemHotSpot
                .setChecked(it)
        }
    }
}
