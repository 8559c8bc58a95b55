package utils

import app.remoteconfig.AppPreferences

object LayoutUtils {
    /** The accordion page layout is offered on large screens only. */
    @JvmStatic
    fun isAccordionSupported(): Boolean = AppPreferences.isLargeScreen
}
