/*
 * Supplies the pages of a ViewPager of publication details. The issue-date tab always comes first,
 * and supplements and editions tabs follow when chosen at construction. Each tab's
 * PublicationDetailsView is created on first instantiation and then kept, so the pager adds and
 * removes the same view object as it scrolls. The issue-date page is fed by setNewspapers, whether
 * the list arrives before or after the page exists. The other two pages read the view model's
 * supplements or regional editions once, when they are created.
 */
package app.hub2

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager.widget.PagerAdapter
import app.catalog3.Publication
import app.navigation.NavigationHost
import app.publications.hub.PublicationViewModel
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.publications.model.HubItem
import com.evsanor.pressreader.android.publications.view.PublicationDetailsView

internal class PublicationDetailsPagerAdapter(
    private val activity: NavigationHost,
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: PublicationViewModel,
    showSupplements: Boolean,
    showEditions: Boolean
) : PagerAdapter() {

    /**
     * Tab order here sets pager positions: with only showEditions true, the list is IssueDate,
     * EditionsView, so position 1 is editions.
     */
    @JvmField val tabs = arrayListOf<Tab>().apply { add(Tab.IssueDate) }
    /**
     * Holds the last list given to setNewspapers, so a page created later can still be filled.
     */
    private var newspapers: List<HubItem.Newspaper> = emptyList()

    var issueDatePage: PublicationDetailsView? = null
    private var supplementsPage: PublicationDetailsView? = null
    private var editionsPage: PublicationDetailsView? = null

    init {
        if (showSupplements) tabs.add(Tab.SupplementsView)
        if (showEditions) tabs.add(Tab.EditionsView)
    }

    override fun getCount() = tabs.size

    /**
     * The issue-date title follows the kind of the view model's current newspaper. Magazine and
     * Book get their own strings, and any other kind, or no value yet, gets newspapers. The
     * activity must also be a Context, or the cast throws.
     */
    override fun getPageTitle(position: Int): CharSequence = when (tabs[position]) {
        Tab.IssueDate -> when (viewModel.newspaper.value?.kind) {
            Publication.PublicationKind.Magazine -> R.string.magazines
            Publication.PublicationKind.Book -> R.string.books
            else -> R.string.newspapers
        }
        Tab.SupplementsView -> R.string.supplements
        Tab.EditionsView -> R.string.editions
    }.let { (activity as Context).resources.getString(it) }

    /**
     * instantiateItem returns the page view itself as the key, so plain equality identifies it.
     */
    override fun isViewFromObject(view: View, obj: Any) = view == obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any = when (tabs[position]) {
        Tab.IssueDate -> {
            if (issueDatePage == null) issueDatePage = createDetailsView()
            // Pushes the stored list again on every instantiation, which covers lists that arrived
            // while no page existed.
            setNewspapers(newspapers)
            container.addView(issueDatePage)
            issueDatePage ?: throw Exception("PublicationDetailsPagerAdapter: publicationDetailsView is null")
        }
        Tab.SupplementsView -> {
            if (supplementsPage == null) {
                supplementsPage = createDetailsView()
                // This page is filled only at creation; if the value is still null then, this
                // adapter never fills it.
                viewModel.supplements.value
                    ?.let {
                        supplementsPage?.setNewspapers(
                            newspapers = it,
                            lifecycleOwner = lifecycleOwner,
                            viewModel = viewModel,
                            paged = false,
                            filterDisabled = false
                        )
                    }
            }
            container.addView(supplementsPage)
            supplementsPage ?: throw Exception("PublicationDetailsPagerAdapter: publicationSupplementsView is null")
        }
        Tab.EditionsView -> {
            if (editionsPage == null) {
                editionsPage = createDetailsView()
                viewModel.regionalEditions.value
                    ?.let {
                        editionsPage?.setNewspapers(
                            newspapers = it,
                            lifecycleOwner = lifecycleOwner,
                            viewModel = viewModel,
                            paged = false,
                            filterDisabled = false,
                            regionalEnabled = true
                        )
                    }
            }
            container.addView(editionsPage)
            editionsPage ?: throw Exception("PublicationDetailsPagerAdapter: publicationEditionsView is null")
        }
    }

    /**
     * Only detaches the view; the cached page field is kept and attached again on the next
     * instantiateItem.
     */
    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
    }

    fun setNewspapers(newspapers: List<HubItem.Newspaper>) {
        this.newspapers = newspapers
        // Only the issue-date page is refreshed here, and it alone is loaded with paged set to
        // true.
        issueDatePage?.setNewspapers(newspapers, lifecycleOwner, viewModel, true)
    }

    /**
     * getDimension returns a float that toInt truncates, so 12.7 px becomes 12.
     */
    fun createDetailsView(): PublicationDetailsView {
        return PublicationDetailsView(activity as Context).apply {
            context.resources.run {
                setTopOffset(getDimensionPixelOffset(R.dimen.publication_details_publications_top_padding))
                setBottomOffset(getDimensionPixelOffset(R.dimen.footer_button_container_height))
                setRecyclerHorizontalPaddings(
                    getDimension(R.dimen.publication_details_publications_edge_padding).toInt(),
                    getDimension(R.dimen.publication_details_publication_cell_spacing).toInt()
                )
            }
        }
    }

    @Suppress("EnumEntryName")
    enum class Tab {
        IssueDate, SupplementsView, EditionsView
    }
}
