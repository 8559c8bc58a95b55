/*
 * Groups hub items into the rows the hub lists show; each subclass fixes its view type and wraps
 * one item, a list, or nothing. Two comparisons work together. equalsByIds says two rows are the
 * same row: same class and the same item keys in order. equals says nothing changed: same class,
 * equal items and equal state(). Subclasses with extra fields return them from state(), so both
 * equals and hashCode see them. The extension functions at the end turn item lists into one row
 * per item.
 */
package com.evsanor.pressreader.android.publications.model

import ads.AdSlot
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

/**
 * One row (or cell) of a hub list: the items it shows and its view type, which the adapters
 * return from getItemViewType.
 */
sealed class HubItemView<T : HubItem>(val items: List<T>, val type: Int) {

    /**
     * Throws NoSuchElementException on rows built with an empty list, such as Calendar, Sorting or
     * AdBanner.
     */
    fun firstItem(): T = items.first()

    /** The same row in another state: same kind and the same items by key. */
    open fun equalsByIds(other: HubItemView<*>): Boolean =
        this::class == other::class && items.map { it.key } == other.items.map { it.key }

    /** The row's own values besides its items, compared by equals. */
    protected open fun state(): List<Any?> = emptyList()

    /**
     * type is not compared because each subclass passes a constant, so rows of the same class
     * always share it.
     */
    override fun equals(other: Any?): Boolean =
        other is HubItemView<*> && this::class == other::class && items == other.items && state() == other.state()

    /**
     * Folds type, items and state with factor 31. Equal rows share class, items and state, and so
     * type too, which keeps hashCode consistent with equals.
     */
    override fun hashCode(): Int = 31 * (31 * type + items.hashCode()) + state().hashCode()

    /**
     * These single-item rows keep the default empty state(), so their equality reduces to the
     * equality of the wrapped item.
     */
    class Publication(item: HubItem.Newspaper) : HubItemView<HubItem.Newspaper>(listOf(item), 4)

    class FeaturedContentPlaceholder(item: HubItem.FeaturedContent) : HubItemView<HubItem.FeaturedContent>(listOf(item), 21)

    class FeaturedContentNewspaper(item: HubItem.Newspaper) : HubItemView<HubItem.Newspaper>(listOf(item), 22)

    class FeaturedContentDocument(item: HubItem.FeaturedDocumentItem) : HubItemView<HubItem.FeaturedDocumentItem>(listOf(item), 23)

    class Book(item: HubItem.SingleBook) : HubItemView<HubItem.SingleBook>(listOf(item), 26)

    class Loader : HubItemView<HubItem.Loader>(listOf(HubItem.Loader), 16)

    /**
     * These rows hold no items, so any two instances of the same class are both equal and equal by
     * ids.
     */
    class Calendar : HubItemView<HubItem>(emptyList(), 17)

    class ServiceSelectionHeader : HubItemView<HubItem>(emptyList(), 14)

    class AutoDownloadHeader : HubItemView<HubItem>(emptyList(), 15)

    class Sorting : HubItemView<HubItem>(emptyList(), 25)

    /**
     * haveIssues and filter are part of state(), so changing either makes the row unequal while
     * equalsByIds still matches it by the same newspapers.
     */
    class FeaturedPublications(items: List<HubItem.Newspaper>, val haveIssues: Boolean, val filter: NewspaperFilter) :
        HubItemView<HubItem.Newspaper>(items, 1) {
        override fun state(): List<Any?> = listOf(haveIssues, filter)
    }

    class FeaturedContentRow(items: List<HubItem.FeaturedContent>, val haveIssues: Boolean, val filter: NewspaperFilter) :
        HubItemView<HubItem.FeaturedContent>(items, 20) {
        override fun state(): List<Any?> = listOf(haveIssues, filter)
    }

    class PublicationsSection(items: List<HubItem.Newspaper>, val haveIssues: Boolean, val filter: NewspaperFilter) :
        HubItemView<HubItem.Newspaper>(items, 2) {
        override fun state(): List<Any?> = listOf(haveIssues, filter)
    }

    /** Split into PublicationsRow rows by the hub adapter before it is shown. */
    class PublicationsGrid(items: List<HubItem.Newspaper>, val haveIssues: Boolean, val filter: NewspaperFilter) :
        HubItemView<HubItem.Newspaper>(items, 10) {
        override fun state(): List<Any?> = listOf(haveIssues, filter)
    }

    /**
     * Carries isLinkedService instead of a filter; both flags take part in equality.
     */
    class PublicationsRow(items: List<HubItem.Newspaper>, val haveIssues: Boolean, val isLinkedService: Boolean) :
        HubItemView<HubItem.Newspaper>(items, 3) {
        override fun state(): List<Any?> = listOf(haveIssues, isLinkedService)
    }

    class Filters(items: List<HubItem.Filter>) : HubItemView<HubItem.Filter>(items, 6)

    class Categories(items: List<HubItem.Category>) : HubItemView<HubItem.Category>(items, 7)

    class PublicationsHeader(
        item: HubItem.NewspaperFilter,
        val title: String,
        val needShowSeeAll: Boolean,
        val new: Boolean,
        val standout: Boolean
    ) : HubItemView<HubItem.NewspaperFilter>(listOf(item), 0) {
        override fun state(): List<Any?> = listOf(title, needShowSeeAll, new, standout)
    }

    class FeaturedPublicationsHeader(
        item: HubItem.NewspaperFilter,
        val featuredTitle: String,
        val title: String,
        val needShowSeeAll: Boolean
    ) : HubItemView<HubItem.NewspaperFilter>(listOf(item), 24) {
        override fun state(): List<Any?> = listOf(featuredTitle, title, needShowSeeAll)
    }

    class TextHeader(item: HubItem.Text) : HubItemView<HubItem.Text>(listOf(item), 8)

    /** A row of books (and a trailing loader while more pages remain); continuationToken names the next page. */
    class Books(
        items: List<HubItem>,
        val filter: NewspaperFilter,
        val continuationToken: String?,
        val standout: Boolean
    ) : HubItemView<HubItem>(items, 13) {
        /**
         * False once the token is null, meaning no further page is named.
         */
        val hasToLoadMore: Boolean get() = continuationToken != null

        /**
         * The token is in state(), so moving to the next page changes equality even when the items
         * stay the same.
         */
        override fun state(): List<Any?> = listOf(filter, continuationToken, standout)
    }

    class BannerSection(items: List<HubItem>) : HubItemView<HubItem>(items, 18)

    /**
     * The ad lives outside items, so the inherited key comparison would match any two AdBanners;
     * the override compares adItem instead.
     */
    class AdBanner(val adItem: AdSlot) : HubItemView<HubItem>(emptyList(), 25) {
        override fun equalsByIds(other: HubItemView<*>): Boolean = other is AdBanner && adItem == other.adItem

        override fun state(): List<Any?> = listOf(adItem)
    }
}

/**
 * Gives one Publication row per newspaper, in the same order; an empty list gives no rows.
 */
fun List<HubItem.Newspaper>.toHubItemViewPublications(): List<HubItemView<HubItem.Newspaper>> =
    map { HubItemView.Publication(it) }

fun Document.toFeaturedDocument(): FeaturedDocument = FeaturedDocument(this)

/** Featured cards: a placeholder while loading, then newspaper or document cells. */
fun List<HubItem.FeaturedContent>.featuredContentToHubItemView(): List<HubItemView<*>> = map { item ->
    when (val content = item.content) {
        is FeaturedContent.FeaturedContentPublication -> HubItemView.FeaturedContentNewspaper(HubItem.Newspaper(content.data))
        is FeaturedContent.FeaturedContentDocument ->
            HubItemView.FeaturedContentDocument(HubItem.FeaturedDocumentItem(content.data.toFeaturedDocument()))
        else -> HubItemView.FeaturedContentPlaceholder(item)
    }
}
