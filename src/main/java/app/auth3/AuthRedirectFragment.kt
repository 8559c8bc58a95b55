/*
 * Dialog fragment subclass with an empty companion object and no behavior of its own.
 */
package app.auth3

import app.webviewer.BaseDialogFragment

class AuthRedirectFragment : BaseDialogFragment() {
    companion object
}
