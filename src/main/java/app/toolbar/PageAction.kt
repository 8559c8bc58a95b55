/*
 * selectedPages starts empty; as a JvmField, Java code sets it directly.
 */
package app.toolbar

/** What a toolbar entry does with pages: the pages selected when it was last updated. */
open class PageAction {
    @JvmField var selectedPages: Set<Int> = emptySet()
}
