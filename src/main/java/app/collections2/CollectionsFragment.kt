/*
 * Shows a dialog listing the collections for a content id and profile taken from the fragment
 * arguments. Its toolbar shows either a title or a logo, depending on the view model's filter
 * setting. The view model factory comes from the app graph in onAttach, and the view model is
 * created with it on first access in onCreateView, so that order is required. onCreateView passes
 * the arguments to the view model and observes its article and collection states; the collection
 * state's observer binds the toolbar title. View references are dropped in onDestroyView.
 */
package app.collections2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.app.util.createViewModelLazy
import app.collections3.CollectionsViewModel
import app.di6.AppComponent
import app.di6.AppComponentImpl
import app.listeners.ViewClickHandler2
import app.core.ServiceLocator
import app.webviewer.BaseDialogFragment
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.newspaperview.SwitchClickListener
import com.evsanor.pressreader.android.reading.seltanix.model.Collection
import com.evsanor.pressreader.android.view.LoadingStatusView

class CollectionsFragment :  BaseDialogFragment() {

    /**
     * Assigned only in onAttach, and only when the app graph exists; reading viewModel before
     * that, or when there is no graph, throws for an uninitialized lateinit property.
     */
    lateinit var viewModelProvider: ViewModelProvider.Factory

  private val owner = this
  /**
   * Uses this fragment's view model store and its default creation extras, falling back to empty
   * extras when no default factory is offered.
   */
  private val viewModelLazy =
      createViewModelLazy(CollectionsViewModel::class, { owner.viewModelStore }, {
        (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
      }, { viewModelProvider })
  val viewModel: CollectionsViewModel by viewModelLazy

    var toolbar: Toolbar? = null
    @JvmField var collectionsList: RecyclerView? = null
    @JvmField var loadingStatusView: LoadingStatusView? = null
    /** The adapter of the list when it shows bookmark collections. */
    @JvmField var adapter: app.collections.ui.BookmarkCollectionsAdapter? = null

    /** The collections of a list, in its order; entries that are not collections are skipped. */
    fun toItems(collections: List<*>): List<Collection> = collections.filterIsInstance<Collection>()

    /** Shows the empty state while the adapter holds no collections, and hides it otherwise. */
    fun refreshEmptyState() {
        // A null adapter counts as empty, so the empty state also shows before any adapter is set.
        if (adapter?.collections.isNullOrEmpty()) {
            loadingStatusView?.showEmpty(null)
        } else {
            loadingStatusView?.hide()
        }
    }

    companion object { }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        AppComponent.getGraph()?.let {
            viewModelProvider = (it as AppComponentImpl).viewModelFactoryProvider.get()
        }

        activity?.let { ServiceLocator.getInstance().tracker.trackScreenView(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.collections_popup, container, false).apply {
            // A missing content id becomes an empty string, while missing collections and a
            // missing profile id stay null; all three go to initialize as they are.
            val cid = arguments?.getString("COLLECTIONS_CID") ?: ""
            val collections = arguments?.getParcelableArrayList<Collection?>("COLLECTIONS")?.toList()
            val profileId = arguments?.getString("COLLECTIONS_PROFILE_ID")
            viewModel.initialize(cid, collections, profileId)
            viewModel.articlesState.observe(
                viewLifecycleOwner,
                DispatchingObserver(this@CollectionsFragment, 0)
            )
            viewModel.collectionsState.observe(
                viewLifecycleOwner,
                FragmentObserver(this@CollectionsFragment, 0)
            )

            toolbar = findViewById(R.id.oem_collections_toolbar)
            loadingStatusView = findViewById(R.id.collections_loading_status_view)

            collectionsList = (findViewById(R.id.collections_list) as RecyclerView?)?.also {
                val toolbar: Toolbar = findViewById(R.id.oem_collections_toolbar)
                it.layoutManager = LinearLayoutManager(it.context)
                it.addOnScrollListener(ToolbarScrollListener(toolbar))
            }

            val titleView = toolbar?.findViewById<TextView>(R.id.oem_collections_title)
            // Exactly one of title and logo is visible: the title when filtering is off, the logo
            // when it is on.
            titleView?.setVisibility((if (viewModel.isFilterEnabled) View.GONE else View.VISIBLE))
            val imageView = toolbar?.findViewById<ImageView>(R.id.oem_collections_logo)
            imageView?.setVisibility((if (!viewModel.isFilterEnabled) View.GONE else View.VISIBLE))

            // The close icon and the status view's button share click handler classes, which pick
            // their action from the ids 2 and 1.
            toolbar?.findViewById<ImageView>(R.id.oem_collections_close)
                ?.setOnClickListener(ViewClickHandler2(this@CollectionsFragment, 2))
            loadingStatusView?.button?.setOnClickListener(
                SwitchClickListener(
                    this@CollectionsFragment,
                    1
                )
            )

            val root: View = findViewById(R.id.root)

            applyBackgroundDrawable(root)

        }
    }

    /**
     * Only the view references are cleared here; the view model and the adapter stay with the
     * fragment.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        toolbar = null
        collectionsList = null
        loadingStatusView = null
    }

}
