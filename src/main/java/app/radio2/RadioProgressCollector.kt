/*
 * Writes each position and duration pair from the flow into the RadioFragment's progress bar and
 * time labels; collectLatest cancels an unfinished update once a newer pair arrives.
 */
package app.radio2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

class RadioProgressCollector(
    private val flow: Flow<Pair<Int, Int>>,
    private val fragment: RadioFragment
) {
    suspend fun collectProgress() {
        flow.collectLatest { (position, duration) ->
            with(RadioFragment) {
                // A position past the bar's max, such as 90 against a max of 60, leaves progress
                // and elapsed text unchanged, while the duration text still updates.
                if (position <= fragment.binding.progressBar.max) {
                    fragment.binding.progressBar.progress = position
                    fragment.binding.elapsedText.text =
                        fragment.formatTime(position)
                }

                fragment.binding.durationText.text =
                    fragment.formatTime(duration)
            }
        }
    }
}
