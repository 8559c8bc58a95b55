/*
 * Holds a catalog category: id, name, parent link, level, order, display name and slug, plus the
 * update time inherited from TimestampedEntity. Instances come from CategoryFactory.create, which
 * reads SAX attributes, or from fromXml, which reads an element node. Both builders let a missing
 * name become an empty string, default display name and slug to that name, and default order to 0.
 * Equality and hashing cover id, name, parent, level, displayName and slug, but leave out order
 * and updateTime.
 */
package app.catalog3

import app.parsing.ParseUtils
import org.xml.sax.Attributes as XmlAttributes
import app.xml.XmlElement as XmlNode
import xml.XmlUtils

/**
 * The constructor's name seeds displayName and slug as well as name, so all three match until a
 * builder overrides them.
 */
class Category(id: String?, name: String) : TimestampedEntity() {
    @JvmField var id: String? = id

    @JvmField var name: String = name

    @JvmField var parent: Category? = null

    @JvmField var level: Int = 0

    @JvmField var order: Int = 0

    @JvmField var displayName: String = name

    @JvmField var slug: String = name

    /** The title shown for the category: its display name. */
    val title: String
        get() = displayName

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Category

        if (id != other.id) return false
        if (name != other.name) return false
        // Comparing parents calls their equals in turn, so the check walks the whole ancestor
        // chain.
        if (parent != other.parent) return false
        if (level != other.level) return false
        if (displayName != other.displayName) return false
        if (slug != other.slug) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + name.hashCode()
        // Like equals, this recurses up the parent chain, so two categories that differ only in an
        // ancestor usually hash differently.
        result = 31 * result + (parent?.hashCode() ?: 0)
        result = 31 * result + level
        result = 31 * result + displayName.hashCode()
        result = 31 * result + slug.hashCode()
        return result
    }

    override fun toString(): String {
        return "Category(id=$id, name=$name)"
    }

    class CategoryFactory {
        fun create(updateTime: Long, attributes: XmlAttributes): Category {
            val id = ParseUtils.optGetValue(attributes, "id", null)
            val name = ParseUtils.optGetValue(attributes, "name", null)
            // A missing name attribute becomes an empty string, and that empty string is then the
            // fallback for display name and slug.
            val category = Category(id, name ?: "")
            category.displayName = ParseUtils.optGetValue(attributes, "display-name", category.name)
            category.slug = ParseUtils.optGetValue(attributes, "slug", category.name)
            // Order is parsed with toInt, so an absent attribute gives 0 but a non-numeric one
            // throws NumberFormatException.
            category.order = ParseUtils.optGetValue(attributes, "order", "0")!!.toInt()
            category.updateTime = updateTime
            return category
        }
    }

    companion object {
        val factory = CategoryFactory()

        /** A category of the titles XML, read from the node's attributes like create() does. */
        fun fromXml(serviceId: Long, node: XmlNode): Category {
            val name = XmlUtils.optGetValue(node, "name", null)
            val category = Category(XmlUtils.optGetValue(node, "id", null), name ?: "")
            // If the lookup still yields null, the elvis falls back to the name, which keeps
            // displayName non-null.
            category.displayName = XmlUtils.optGetValue(node, "display-name", category.name) ?: category.name
            category.slug = XmlUtils.optGetValue(node, "slug", category.name) ?: category.name
            // As in create(), non-numeric text here throws NumberFormatException.
            category.order = XmlUtils.optGetValue(node, "order", "0")!!.toInt()
            // Like Publication, a category keeps its service id in updateTime (CategoryTable stores it).
            category.updateTime = serviceId
            return category
        }
    }
}
