/*
 * Writes each frame of a color animation to a button's background tint; the animator must produce
 * Int color values.
 */
package app.onboarding

import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.widget.Button
import androidx.core.view.ViewCompat

class TintUpdateListener(val button: Button) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animator: ValueAnimator) {
            val value = animator.animatedValue as Int
            ViewCompat.setBackgroundTintList(button, ColorStateList.valueOf(value))
        }
    }
