/*
 * Carries two untyped values and an integer selector so that one Runnable can be posted for
 * several unrelated UI actions. run casts both values to the types the chosen branch expects. Kind
 * 0 passes them to p3_2.b, 1 shows a translation banner, 2 puts a loaded drawable into its view, 3
 * opens an auth dialog, and any other kind opens a URI and closes the dialog.
 */
package app.callbacks

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import bo.app.b2
import bo.app.p3_2
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.flow.base.FlowFragment
import com.evsanor.pressreader.android.reading.seltanix.views.ImageLoadTask
import app.auth2.AuthDialog
import app.di3.AppComponent
import app.download.ArticleOptions
import app.popup.AuthCallback
import app.popup.PopupDialog
import app.util.DeviceUtils
import java.util.Locale

/**
 * Runs one of several UI tasks, picked by [kind], on the two captured values.
 */
internal class UiTask(private val first: Any, private val second: Any, private val kind: Int) : Runnable {
    override fun run() {
        // Values that do not match the chosen branch's types fail with ClassCastException, and
        // every kind outside 0 to 3 falls to the last branch.
        when (kind) {
            0 -> p3_2.b(first as p3_2, second as b2)
            1 -> {
                val my = first as FlowFragment
                val translation = second as ArticleOptions.Language
                my.translationBanner.visibility = View.VISIBLE
                // The language name comes from the code's display language in the device locale,
                // e.g. code "de" on an English device gives "German".
                my.requireView().findViewById<TextView>(R.id.tv_translated_into).text =
                    AppComponent.getInstance().appContext.getString(
                        R.string.translated_into,
                        Locale(translation.code).getDisplayLanguage(Locale.getDefault()))

                if (my.pageIndicator.visibility == View.VISIBLE) {
                    // The banner is lifted by the indicator's height less 4 dp in pixels; e.g. a
                    // 40 px indicator at density 2.0 gives 40 - 8 = 32, so translationY becomes
                    // -32 while the indicator's own offset is reset to 0.
                    val pageIndicatorHeight = my.pageIndicator.height - (4 * DeviceUtils.density).toInt()
                    my.translationBanner.translationY = -pageIndicatorHeight.toFloat()
                    my.pageIndicator.translationY = 0f
                }
            }
            2 -> {
                val my = first as ImageLoadTask
                val second = second as Drawable
                my.listener.owner.imageView.setImageDrawable(second)
                my.listener.owner.placeholderView.visibility = View.GONE
            }
            3 -> {
                val my = first as PopupDialog.JsBridge
                val second = second as String
                AuthDialog(my.dialog.getContext(), second, AuthCallback(my)).show()
            }
            else -> {
                val my = first as AuthDialog.JsBridge
                val second = second as String
                my.openUri(second)
                // The dialog is dismissed only after the URI has been handed to openUri.
                my.dialog.dismiss()
            }
        }
    }

}
