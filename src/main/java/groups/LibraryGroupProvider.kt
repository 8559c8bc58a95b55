/*
 * The contract a library download screen implements; its group item may be null.
 */
package groups

import app.library2.ItemHolder

/** A screen showing one library item's download: hands out its group item and is told to refresh. */
interface LibraryGroupProvider {
    val myLibraryGroupItem: ItemHolder?

    fun onRefresh()
}
