/*
 * Handles button clicks for two dialogs, and kind picks the branch. With kind 0, view is the
 * command text box of a SettingsFragment: the trimmed text is matched against fixed commands and
 * passed to the helper's page navigator or debug actions. With any other kind, view is a ClickFlag
 * and owner a PageListFragment, which is finished once.
 */
package settings

import android.content.DialogInterface
import android.widget.EditText
import app.core.ClickFlag
import app.home2.PageListFragment
import app.navigation.PageNavigator
import app.webviewer.BaseBindingFragment
import app.webviewer.BaseControllerFragment

/** Click listener shared by two dialogs; [kind] selects the behaviour. */
internal class DialogClickListener(
    private val view: Any,
    private val owner: BaseBindingFragment<*>,
    private val kind: Int,
) : DialogInterface.OnClickListener {
    /**
     * Handles the click according to [kind].
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                val commandInput = view as EditText
                val fragment = owner as SettingsFragment
                val s = commandInput.text.trim().toString()
                val helper = fragment.settingsHelper
                // Built on every click, but only invoked for "do reset_activation".
                val clearData = ClearDataAction(fragment)
                when (s) {
                    "open device_management" -> {
                        val id = PageNavigator.resolver.findRouterFragment(helper.context)
                        helper.pageNavigator.openAuthorizationFragment(id, null, true)
                    }
                    "do reset_activation" -> {
                        clearData()
                    }
                    "debug_rate" -> helper.debugActions.enableRateDebug()
                    "do screenlock" -> helper.debugActions.toggleScreenLock()
                    "do crash" -> throw RuntimeException()
                    else -> if (s.startsWith("set ")) {
                        // Example: "set subscription_country   DE" splits on runs of whitespace
                        // into ["set", "subscription_country", "DE"], so words[1] is the key and
                        // words[2] the value; the earlier trim keeps words[0] from being empty.
                        val words = s.split("\\s+".toRegex()).toTypedArray()
                        if (words[1] == "subscription_country") {
                            helper.debugActions.setSubscriptionCountry(words[2])
                        } else {
                            helper.debugActions.setRawSetting(words[1], words[2])
                        }
                    }
                }
                // Reached after any command, including text that matches nothing, but not after
                // "do crash" throws.
                dialog.dismiss()
            }
            else -> {
                val flag = view as ClickFlag<Boolean>
                val pageList: BaseControllerFragment = owner as PageListFragment
                val clicked = flag.value
                // Only the first click finishes the page list; it sets the flag, so later clicks
                // do nothing and leave the dialog open.
                if (!(clicked as Boolean)) {
                    flag.value = true
                    dialog.dismiss()
                    pageList.finish(0, null)
                }
            }
        }
    }
}
