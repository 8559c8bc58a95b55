package app.viewext

import android.view.View

/** Sets the paddings named, keeping the current padding of the sides not named. */
fun View.applyPadding(
    left: Int = paddingLeft,
    top: Int = paddingTop,
    right: Int = paddingRight,
    bottom: Int = paddingBottom
) = setPadding(left, top, right, bottom)
