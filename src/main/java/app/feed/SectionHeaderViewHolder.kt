/*
 * Binds a feed section header card. bind casts the item to TypedItem and passes it through
 * bindSection, which subclasses can override, to bindHeader. bindHeader derives the title, font
 * size, spacing, see-all label, menu icon and top divider from the item's type. It also wires
 * label and icon clicks to the listener through typed click listeners. Instances are inflated from
 * the section_header layout by the companion's shared factory.
 */
package app.feed

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.view.ViewCompat
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.core.Service
import app.feed4.FeedActionListener
import app.seltanix.scroll.PageSizeSelector
import app.articlemenu.ArticleSource2
import app.remoteconfig.AppConfiguration
import app.di3.AppComponent
import pages.PageStore
import homefeed.Item
import homefeed.TypedItem

/**
 * The constructor is internal, so code outside the module gets instances through createViewHolder
 * or factory.
 */
open class SectionHeaderViewHolder internal constructor(parent: View) : CardViewHolder<Item>(parent) {

    /**
     * Each view is looked up once at construction, and !! makes a layout missing that id fail here
     * instead of at bind time.
     */
    @JvmField protected val titleView = parent.findViewById<TextView>(R.id.title)!!
    @JvmField protected val titleContainer = parent.findViewById<ViewGroup>(R.id.title_container)!!
    @JvmField val imageView = parent.findViewById<ImageView>(R.id.image)!!
    @JvmField protected val labelView = parent.findViewById<TextView>(R.id.label)!!
    /**
     * seeAllButton is labelView under a second name, so text, visibility and the click listener
     * set on the label apply to it.
     */
    val seeAllButton: View get() = labelView
    private val topDivider = parent.findViewById<View>(R.id.top_divider)!!
    private val bottomDivider = parent.findViewById<View>(R.id.bottom_divider)!!

    /**
     * The base version uses only section.type and listener; the service, page size selector and
     * mode are left for overriding subclasses.
     */
    open fun bindSection(service: Service?,
                         section: TypedItem,
                         listener: FeedActionListener,
                         articlePreviewLayoutManager: PageSizeSelector,
                         mode: ArticleSource2) {
        bindHeader(section.type, listener)
    }

    /**
     * Every call sets each property for the given type rather than relying on layout defaults. A
     * null type gives no title, no label and no icon.
     */
    fun bindHeader(type: TypedItem.ItemType?, listener: FeedActionListener) {
        val context = itemView.context

        // An empty translated details label falls back to its placeholder string, and the RSS name
        // below uses the same fallback.
        val titleStr = run {
            val libraryTxt = context.getString(R.string.newspaper_details_label)
            if (libraryTxt.isEmpty()) context.getString(R.string.newspaper_details_label_placeholder) else libraryTxt
        }

        val defaultTxt = run {
            val txt = context.getString(R.string.home_collection_name)
            if (txt.isEmpty()) context.getString(R.string.online_stories) else txt
        }

        // The empty state (EmptyStateItem) has no type; its holder sets its own texts after this.
        // The when is exhaustive over ItemType, so adding a type breaks compilation here until it
        // is given a title.
        titleView.text = when (type) {
            TypedItem.ItemType.NEWSPAPER -> titleStr
            TypedItem.ItemType.DOWNLOADED -> context.getString(R.string.my_downloads)
            TypedItem.ItemType.BOOKMARKS -> context.getString(R.string.saved_articles)
            TypedItem.ItemType.RSS -> defaultTxt
            TypedItem.ItemType.INTERESTS -> context.getString(R.string.recommended_interests)
            TypedItem.ItemType.SEARCH_PUBLICATIONS -> context.getString(R.string.local_store_title)
            TypedItem.ItemType.SEARCH_INTERESTS -> context.getString(R.string.userinterests_title)
            TypedItem.ItemType.SEARCH_STORIES -> context.getString(R.string.stories)
            TypedItem.ItemType.SEARCH_BOOKS -> context.getString(R.string.books)
            TypedItem.ItemType.HEADER -> titleStr
            null -> null
        }
        //use generalised title size for sections with plain headers
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                when (type) {
                    // Only NEWSPAPER and HEADER get the large font; every other type, null
                    // included, gets section_header_font.
                    TypedItem.ItemType.NEWSPAPER -> context.resources.getDimension(
                            R.dimen.section_header_font_large)
                    TypedItem.ItemType.HEADER -> context.resources.getDimension(
                            R.dimen.section_header_font_large)
                    else -> context.resources.getDimension(
                            R.dimen.section_header_font)
                })
        //use generalised title padding for sections with plain headers
        val paddingBottom = when (type) {
            // HEADER gets no bottom margin under its title, while others take
            // section_header_padding_bottom truncated to whole pixels.
            TypedItem.ItemType.HEADER -> 0
            else -> context.resources.getDimension(R.dimen.section_header_padding_bottom).toInt()
        }
        (titleContainer.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = paddingBottom

        (itemView.layoutParams as ViewGroup.MarginLayoutParams).apply {
            // Only INTERESTS sets an elevation here, while the top margin is cleared for every
            // type.
            if (type == TypedItem.ItemType.INTERESTS)
                ViewCompat.setElevation(itemView, context.resources.getDimension(R.dimen.feed_interests_section_elevation))
            topMargin = 0
        }

        // Seven types get the see-all label, and BOOKMARKS, HEADER, RSS and null get an empty
        // string, which hides the label below.
        val labelText = when (type) {
            TypedItem.ItemType.NEWSPAPER -> context.getString(R.string.see_all)
            TypedItem.ItemType.DOWNLOADED -> context.getString(R.string.see_all)
            TypedItem.ItemType.INTERESTS -> context.getString(R.string.see_all)
            TypedItem.ItemType.SEARCH_PUBLICATIONS -> context.getString(R.string.see_all)
            TypedItem.ItemType.SEARCH_INTERESTS -> context.getString(R.string.see_all)
            TypedItem.ItemType.SEARCH_STORIES -> context.getString(R.string.see_all)
            TypedItem.ItemType.SEARCH_BOOKS -> context.getString(R.string.see_all)
            TypedItem.ItemType.BOOKMARKS -> ""
            TypedItem.ItemType.HEADER -> ""
            TypedItem.ItemType.RSS -> ""
            null -> ""
        }
        labelView.text = labelText
        labelView.visibility = if (labelText.isEmpty()) View.GONE else View.VISIBLE
        // The listener is attached even when the label is hidden and carries the type and this
        // holder.
        labelView.setOnClickListener(TypedMenuClickListener(listener, type, this))

        // Only RSS asks for the menu icon; passing 0 for every other type clears the image and
        // hides the view.
        setIconRes(if (type == TypedItem.ItemType.RSS) R.drawable.ic_menu_24dp else 0)

        // INVISIBLE rather than GONE keeps the divider's space, so the header height is the same
        // whether or not it shows.
        topDivider.visibility = if (type == TypedItem.ItemType.RSS) View.VISIBLE else View.INVISIBLE

        imageView.setOnClickListener(TypedClickListener(listener, type, this))
    }

    protected fun setIconRes(@DrawableRes iconRes: Int) {
        imageView.setImageResource(iconRes)
        // The icon shows only for a non-zero resource in the Sticky menu mode, so RSS in any other
        // mode still gets GONE.
        imageView.visibility = if (iconRes != 0 && AppComponent.getInstance()
                        .getConfig().feedConfig.menuMode == AppConfiguration.MenuMode.Sticky) View.VISIBLE else View.GONE
    }

    fun setBottomDividerVisible(isVisible: Boolean) {
        // As with the top divider, INVISIBLE keeps the header height stable when this is toggled.
        bottomDivider.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    override fun bind(service: Service?, item: Item, actionListener: FeedActionListener,
                      pageStore: PageStore?,
                      pagerWidthSelector: PageSizeSelector, articleSource: ArticleSource2) {
        // An item that is not a TypedItem fails here with ClassCastException.
        bindSection(service, item as TypedItem, actionListener, pagerWidthSelector, articleSource)
    }

    /**
     * This parameterless bind is final and empty, so subclasses bind only through the typed
     * overload.
     */
    final override fun bind() = Unit

    companion object {
        @JvmField
        val factory = SectionHeaderFactory()

        fun createViewHolder(parent: ViewGroup?): SectionHeaderViewHolder = factory.create(parent)
    }

    class SectionHeaderFactory {
        /**
         * With attachToRoot false, the view takes parent's layout params but is not added to it,
         * leaving that to the caller.
         */
        fun create(parent: ViewGroup?): SectionHeaderViewHolder {
            return SectionHeaderViewHolder(
                    LayoutInflater.from(parent?.context).inflate(R.layout.section_header, parent, false))
        }
    }
}
