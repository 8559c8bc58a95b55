/*
 * A web viewer fragment whose page address is passed in its arguments under EXTRA_URL; newInstance
 * is how a caller supplies that address.
 */
package app.more

import android.os.Bundle
import androidx.core.os.bundleOf
import app.webviewer.WebViewerFragment

/**
 * The online view of the More screen: the configured page shown in the app's web viewer.
 */
class MyTitlesFragment(arguments: Bundle?) : WebViewerFragment(arguments) {

    /**
     * The platform recreates fragments through this no-argument constructor, which passes null
     * arguments.
     */
    constructor() : this(null)

    companion object {
        fun newInstance(url: String): MyTitlesFragment =
            MyTitlesFragment(bundleOf(EXTRA_URL to url))
    }
}
