/*
 * Supplies the pages of the search screen: one full-size results view for each SearchSection held
 * in the sorted set sections. init picks the sections from the show flags, always includes
 * Articles, and subscribes updateSection to the view model's LiveData streams for the sections it
 * shows. Each section's enum ordinal serves as its view type. onCreateViewHolder builds the
 * matching results view, and onBindViewHolder connects it to the shared SearchViewModel and
 * lifecycle owner.
 */
package app.hub2

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.books.BookRepository
import app.extensions.doWhenAttached
import app.library2.OpenBookHelper
import logging.Logger
import app.navigation.NavigationHost
import app.publications.hub.SearchViewModel
import app.publications2.SearchResultsBooksSetup
import app.publications2.SearchResultsInterestsInit
import app.publications2.SearchResultsPublicationsSetup
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.core.RouterFragment
import com.evsanor.pressreader.android.publications.view.SearchResultsArticlesView
import com.evsanor.pressreader.android.publications.view.SearchResultsBooksView
import com.evsanor.pressreader.android.publications.view.SearchResultsInterestsView
import com.evsanor.pressreader.android.publications.view.SearchResultsPublicationsView
import java.lang.ref.WeakReference
import java.util.TreeSet

class SearchPagerAdapter(
    private val context: NavigationHost,
    private val fragment: RouterFragment,
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: SearchViewModel,
    private val searchPagerSeeAllListener: ContentSelectionListener,
    showAll: Boolean,
    showPublications: Boolean,
    showInterests: Boolean,
    showBooks: Boolean,
    private val openBookHelper: OpenBookHelper,
    private val bookHelper: BookRepository
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // While set, sections are never added or removed after construction.
    private val fixedSections: Boolean = true
    /**
     * The TreeSet orders sections by enum ordinal, not by insertion order, so pages appear as All,
     * Publications, Books, Articles, Interests; e.g. Books comes before Articles even though init
     * adds Articles first.
     */
    val sections = TreeSet<SearchSection>()

    enum class SearchSection {
        All, Publications, Books, Articles, Interests
    }

    class SearchViewHolder(view: View) : RecyclerView.ViewHolder(view)

    init {
        if (showAll) {
            sections.add(SearchSection.All)
        }
        if (showPublications) {
            sections.add(SearchSection.Publications)
        }
        /**
         * Articles is added unconditionally, so there is always at least one page.
         */
        sections.add(SearchSection.Articles)
        if (showInterests) {
            sections.add(SearchSection.Interests)
        }
        if (showBooks) {
            sections.add(SearchSection.Books)
        }

        /**
         * The Articles section follows bookDetails; each of the other streams is observed only
         * when its section was requested.
         */
        viewModel.bookDetails.observe(lifecycleOwner, Observer { updateSection(it?.data?.items, SearchSection.Articles) })
        if (showPublications) {
            viewModel.searchSuggestions.observe(lifecycleOwner, Observer { updateSection(it?.data?.newspapers?.data, SearchSection.Publications) })
        }
        if (showInterests) {
            viewModel.sectionResults.observe(lifecycleOwner, Observer { updateSection(it?.data, SearchSection.Interests) })
        }
        if (showBooks) {
            viewModel.bookResults.observe(lifecycleOwner, Observer { updateSection(it?.data, SearchSection.Books) })
        }
    }

    fun updateSection(data: List<Any>?, section: SearchSection) {
        if (fixedSections) {
            return
        }

        // Past the guard, null or empty data removes the section unless it is the one currently
        // chosen in publicationFilter, and non-empty data adds the section back if it is missing.
        if (data == null || data.isEmpty()) {
            if (viewModel.publicationFilter.value != section) {
                // The index is taken before removal, because notifyItemRemoved needs the position
                // the page had.
                val index = sections.indexOf(section)
                if (index >= 0) {
                    sections.remove(section)
                    notifyItemRemoved(index)
                }
            }
        } else if (sections.contains(section) == false) {
            sections.add(section)
            // Looked up after adding, because the TreeSet decides where the section lands.
            notifyItemInserted(sections.indexOf(section))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = when {
            // The NavigationHost is cast to Context for this constructor, so a host that is not a
            // Context throws ClassCastException here.
            viewType == SearchSection.Publications.ordinal -> SearchResultsPublicationsView(context as Context).apply { setBottomOffset(resources.getDimensionPixelOffset(R.dimen.footer_button_container_height))  }
            // All and Articles share SearchResultsArticlesView and differ only in
            // showingAllResults.
            viewType == SearchSection.All.ordinal -> SearchResultsArticlesView(context).apply {
                showingAllResults = true
                currentRouterFragment = fragment
            }
            viewType == SearchSection.Articles.ordinal -> SearchResultsArticlesView(context).apply {
                showingAllResults = false
                currentRouterFragment = fragment
            }
            viewType == SearchSection.Interests.ordinal -> SearchResultsInterestsView(context)
            viewType == SearchSection.Books.ordinal -> SearchResultsBooksView(context as Context, openBookHelper, bookHelper).apply { setTopOffset(resources.getDimensionPixelOffset(R.dimen.publications_start_section_spacing)); setBottomOffset(resources.getDimensionPixelOffset(R.dimen.footer_button_container_height)) }
            else -> {
                // An unknown type gets an empty placeholder view and a log line instead of an
                // exception.
                Logger.setTag("SearchPagerAdapter")
                Logger.log("Create unknown view type: $viewType")
                View(parent.context)
            }
        }
        // Every page fills the whole pager.
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return SearchViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val view = holder.itemView) {
            is SearchResultsPublicationsView -> {
                // The view holds the view model only through a WeakReference, so it does not keep
                // it strongly reachable.
                view.stateRef = WeakReference(viewModel)
                view.itemsRecycler.adapter
                view.doWhenAttached(SearchResultsPublicationsSetup(view, lifecycleOwner, viewModel))
            }
            is SearchResultsArticlesView -> {
                view.bindViewModel(lifecycleOwner, viewModel, searchPagerSeeAllListener)
            }
            is SearchResultsInterestsView -> {
                view.doWhenAttached(SearchResultsInterestsInit(view, lifecycleOwner, viewModel))
            }
            is SearchResultsBooksView -> {
                view.viewModelRef = WeakReference(viewModel)
                view.itemsRecycler.adapter
                view.doWhenAttached(SearchResultsBooksSetup(view, lifecycleOwner, viewModel))
            }
            else -> {
                Logger.setTag("SearchPagerAdapter")
                Logger.log("Bind unknown view type: ${view.javaClass.simpleName}")
            }
        }
    }

    override fun getItemCount(): Int {
        return sections.size
    }

    override fun getItemViewType(position: Int): Int {
        // Copies the set to a list on every call so it can be indexed. E.g. with sections
        // {Publications, Articles, Books}, position 1 is Books and returns ordinal 2, which
        // onCreateViewHolder maps back to the books view.
        return sections.toList()[position].ordinal
    }
}
