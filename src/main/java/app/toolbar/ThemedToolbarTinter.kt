/*
 * Adds a logoEnabled flag to ToolbarTinter and passes the container and tint targets straight up.
 * The flag starts false and is a plain field for Java callers.
 */
package app.toolbar

import android.view.View
import android.view.ViewGroup
import app.ui.widgets.ToolbarTinter

/**
 * A toolbar tinter that also shows the publication logo in the toolbar; with [logoEnabled] the
 * logo is shown whatever the tint colour.
 */
abstract class ThemedToolbarTinter(container: ViewGroup, tintTargets: MutableList<View>) :
    ToolbarTinter(container, tintTargets) {

    @JvmField
    var logoEnabled = false
}
