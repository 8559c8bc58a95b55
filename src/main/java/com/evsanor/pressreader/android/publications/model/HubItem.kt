/*
 * Defines every kind of hub cell as a sealed hierarchy, where each data class or singleton carries
 * what its cell draws. HubItemView rows hold these items and compare them in two ways: by key to
 * tell whether two items are the same, and by equals to tell whether the content changed. Only
 * Newspaper overrides key, using its cid, so a newspaper whose display flags change still counts
 * as the same item. The companion builds the promo banner row from a few feature flags.
 */
package com.evsanor.pressreader.android.publications.model

import app.catalog3.Category as CatalogCategory
import app.catalog3.Publication
import com.evsanor.pressreader.android.core.catalog.books.model.Book
import filterbuttons.FilterItem
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter as CatalogFilter

/** One cell of the publications hub: a newspaper, a filter, a category, a book, a banner ... */
sealed class HubItem {

    /** Identity of the item for list diffing; equal keys mean the same item in a new state. */
    open val key: Any? get() = this

    /**
     * All four flags default to false. In the masked constructor below a set bit forces its flag
     * to false, so mask 6 clears showTitle and showSubscribe whatever was passed. Bit 1 is never
     * read, so newspaper is always taken as given.
     */
    data class Newspaper(
        val newspaper: Publication,
        val showTitle: Boolean = false,
        val showSubscribe: Boolean = false,
        val showDownload: Boolean = false,
        val isSelected: Boolean = false
    ) : HubItem() {
        // The form Java callers use: the bits of mask pick the arguments that take their default.
        constructor(
            newspaper: Publication, showTitle: Boolean, showSubscribe: Boolean, showDownload: Boolean,
            isSelected: Boolean, mask: Int, marker: Any?
        ) : this(
            newspaper,
            if (mask and 2 != 0) false else showTitle,
            if (mask and 4 != 0) false else showSubscribe,
            if (mask and 8 != 0) false else showDownload,
            if (mask and 16 != 0) false else isSelected
        )

        /**
         * Keyed by cid only: the same publication with a different showTitle or isSelected is the
         * same item in a new state, and equals still tells those states apart.
         */
        override val key: Any? get() = newspaper.cid
    }

    data class NewspaperFilter(val filter: CatalogFilter) : HubItem()

    data class Filter(val filter: FilterItem) : HubItem()

    data class Category(val category: CatalogCategory) : HubItem()

    data class Text(val text: String) : HubItem()

    data class SingleBook(val book: Book) : HubItem()

    object Loader : HubItem()

    /**
     * The fully qualified type is needed because, inside HubItem, the simple name FeaturedContent
     * refers to this nested class.
     */
    data class FeaturedContent(val content: com.evsanor.pressreader.android.publications.model.FeaturedContent) : HubItem()

    data class FeaturedDocumentItem(val document: FeaturedDocument) : HubItem()

    object TrialBanner : HubItem()

    object OpenOnboardingBanner : HubItem()

    object GiftBanner : HubItem()

    data class BooksBanner(val booksForBanner: List<Book>) : HubItem()

    data class BrazeBanner(
        val id: String,
        val title: String,
        val description: String,
        val actionUrl: String?,
        val imageUrl: String
    ) : HubItem()

    companion object {
        /**
         * The promo banners of the hub's banner row: onboarding while no content is chosen, the
         * gift banner when a gift config is given, and the books banner when the catalog has books.
         */
        fun buildBannerList(
            locationEnabled: Boolean,
            contentEnabled: Boolean,
            hasBooks: Boolean,
            giftBanner: Any?,
            booksBanner: Any?
        ): List<HubItem> {
            // The order is fixed: onboarding, then gift, then books. For example, contentEnabled
            // false, a gift config with locationEnabled false, and hasBooks true with a
            // booksBanner give [OpenOnboardingBanner, BooksBanner]. contentEnabled true with both
            // configs null gives an empty list.
            val banners = ArrayList<HubItem>()
            if (!contentEnabled) banners.add(OpenOnboardingBanner)
            // The gift banner needs both a non-null config and location enabled.
            if (giftBanner != null && locationEnabled) banners.add(GiftBanner)
            // Only the nullness of booksBanner is tested; the banner is always built here with an
            // empty book list.
            if (hasBooks && booksBanner != null) banners.add(BooksBanner(emptyList<Book>()))
            return banners
        }
    }
}
