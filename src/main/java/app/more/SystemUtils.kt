/*
 * Reads the support email from the app configuration. Null, empty and blank values all give null,
 * so callers need just one check.
 */
package app.more

import android.content.Context
import app.di3.AppComponent

object SystemUtils {
    /** The support email of the app configuration, or null when none is set. */
    @JvmStatic
    fun findContactEmail(context: Context): String? =
        AppComponent.getInstance().config.support.email.takeUnless { it.isNullOrBlank() }
}
