/*
 * Exposes, through a single State object, the facts the settings screen uses to decide which
 * sections to show: the debug flag, the restricted build, the guest and limited-access states, and
 * whether any information link exists.
 */
package settings2

import androidx.lifecycle.ViewModel
import app.core.Services
import app.di3.AppComponent

/** View model of the settings screen: which sections the current user and app set-up allow. */
class BaseEffect : ViewModel() {

    val state = State()

    class State {
        /** Starts from the app's debug mode; the screen's arguments can switch it on. */
        var isDebugEnabled: Boolean = AppComponent.getInstance().user.isDebugEnabled

        /** A restricted app build offers neither hot spots nor the publisher section. */
        val isRestricted: Boolean
            get() = AppComponent.getInstance().config.general.restricted

        /** No registered user is signed in. */
        val isGuest: Boolean
            get() = Services.getDefaultService()?.isGuest ?: true

        /** Access comes from a hot zone or a sponsor rather than the user's own account. */
        val isLimited: Boolean
            get() = Services.getDefaultService()?.let { it.isHotzone || it.isSponsored } ?: false

        // Returns whatever isDebugEnabled holds now, including a value the screen's arguments
        // switched on.
        fun hasDebugAccess(): Boolean = isDebugEnabled

        /** The Information section lists the privacy policy and terms, so it needs one of them. */
        fun showsInformation(): Boolean {
            val links = AppComponent.getInstance().config.links
            // For example, with no privacy URL and a terms URL of "x", the section is shown. With
            // both null or empty, it is hidden.
            return !links.privacyUrl.isNullOrEmpty() || !links.termsUrl.isNullOrEmpty()
        }
    }
}
