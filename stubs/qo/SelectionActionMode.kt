// Stand-in for the vendor reader SDK's text-selection action mode (io.jalbetix.androidsdk.webview, not
// on the registry), under the name the callers use: it lets the selection mode start and adds no items.
package qo

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem

class SelectionActionMode : ActionMode.Callback {
  override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean = true

  override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean = false

  override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean = false

  override fun onDestroyActionMode(mode: ActionMode) {
  }
}
