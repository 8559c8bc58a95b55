/*
 * A vertical layout built in code, with a message TextView above a checkbox. Callers fill
 * messageView directly and read the checkbox state through isChecked.
 */
package com.evsanor.pressreader.android.reading.seltanix.dialog.autotranslate

import android.content.Context
import android.util.AttributeSet
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.evsanor.magnoliabn2.android.R

/**
 * The body of the auto-translation prompt: its message and a "don't show this again" box.
 */
class AutoTranslatePromptView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    @JvmField
    val messageView: TextView = TextView(context)

    private val dontShowAgain: CheckBox = CheckBox(context)

    init {
        orientation = VERTICAL
        // Gives 24 dp sideways, 12 dp on top and no bottom padding; at density 2.0 that is 48 px
        // and 24 px.
        val padding = (resources.displayMetrics.density * 24).toInt()
        setPadding(padding, padding / 2, padding, 0)
        dontShowAgain.setText(R.string.dont_show_this_again)
        addView(messageView)
        addView(dontShowAgain)
    }

    val isChecked: Boolean
        get() = dontShowAgain.isChecked
}
