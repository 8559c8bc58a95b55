/*
 * Waits two seconds, then on the main thread fades the view's alpha from 1 to 0 over one second at
 * a constant rate. The view is left transparent but not hidden, so callers must reset alpha to
 * show it again.
 */
package app.radio2

import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

// Fades the section frame out after it has been shown for a while.
class SectionFrameFadeScheduler(private val view: View) {

    suspend fun run() {
        delay(2000)

        withContext(Dispatchers.Main) {
            SectionFrameFadeAnimator(view).run()
        }
    }


    class SectionFrameFadeAnimator(private val view: View) {
        fun run() {
            ObjectAnimator.ofFloat(view, View.ALPHA.name, 1f, 0f).setDuration(1000).apply {
                interpolator = LinearInterpolator()
                start()
            }
        }
    }
}
