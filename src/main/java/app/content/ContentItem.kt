/*
 * A sealed list item pairs a value with an integer type tag, 2 for text and 1 for a publication.
 * Equality and hash combine the class, the tag and the value.
 */
package app.content

import app.catalog3.Publication

sealed class ContentItem<T>(
    val value: T,
    val type: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as ContentItem<*>
        if (type != other.type) return false
        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type
        result = 31 * result + (value?.hashCode() ?: 0)
        return result
    }

    /**
     * Stable identity for an item: the text itself, or the publication's `cid`.
     */
    abstract fun getKey(): Any

    class TextItem(text: String): ContentItem<String>(text, 2) {
        override fun getKey() = value
    }

    class NewspaperItem(newspaper: Publication): ContentItem<Publication>(newspaper, 1) {
        override fun getKey(): Any = value.cid
    }
}
