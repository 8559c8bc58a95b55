/*
 * Shows a flow of similar articles in a fragment with a collapsing toolbar. onAttach builds an
 * IssueViewModel from the injected factory and copies pageSource into it, so pageSource must be
 * set before the fragment attaches. onViewCreated starts collecting the view model's event stream,
 * makes sure a SimilarArticlesProvider exists and sends it as an ArticleAction.Wrapper, and each
 * such event becomes a BaseFlowAdapter on the recycler view. The rest of onViewCreated binds the
 * toolbar views, sets their visibility, scroll behaviour and theme tint, and registers a
 * PivotLayoutListener that later reads llHolder, appBarLayout and backButton from this fragment.
 */
package app.article3

import app.collections.ui.BaseFlowAdapter
import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.articlemenu.ArticleSource2
import app.catalog.Article
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.flow.base.FlowFragment
import app.fragment.send
import app.feed2.SimilarArticlesProvider
import app.di4.ComponentProvider
import app.di4.AppComponent as DataProviderComponentImpl
import kotlinx.coroutines.flow.collectLatest

class DataProviderFragment : FlowFragment() {

    lateinit var viewModelProvider: ViewModelProvider.Factory
    lateinit var viewModel: IssueViewModel
    @JvmField var pageSource: Article? = null
    lateinit var ivToolbarIcon: ImageView
    lateinit var ivToolbarSearch: ImageView
    lateinit var tvToolbarTitle: TextView
    lateinit var tvToolbarSubtitle: TextView
    lateinit var llHolder: LinearLayout
    lateinit var vCategoryHeaderHolder: View
    lateinit var btnFollow: Button
    lateinit var appBarLayout: AppBarLayout
    lateinit var lCollapsingToolbar: CollapsingToolbarLayout
    lateinit var vToolbarExtender: View
    /**
     * Passed to every BaseFlowAdapter built here and returned by articleSource; the init block
     * starts it at Similar.
     */
    @JvmField var sourceType: ArticleSource2

    init {
        //default source type
        sourceType= ((ArticleSource2.Similar))
    }

    override fun articleSource(): ArticleSource2 {
        return sourceType
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The component must be the AppComponent aliased in the imports, or this cast throws
        // ClassCastException.
        viewModelProvider = (ComponentProvider.get() as DataProviderComponentImpl).routerProvider.get()

        // Scoped to this fragment's viewModelStore, so the same instance and its dataProvider
        // survive configuration changes.
        viewModel =
         ViewModelProvider(this.viewModelStore, viewModelProvider).get(IssueViewModel::class.java)
        viewModel.repository = pageSource
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val eventsList = viewModel.eventStore
        // launchWhenResumed holds collection until the view lifecycle is resumed, which comes
        // after the findViewById assignments below, so tvToolbarTitle is bound when the first
        // event is handled.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            // collectLatest cancels the handling of an older event when a newer one arrives;
            // events that are not a Wrapper are ignored.
            eventsList.collectLatest { state ->
                if (state is ArticleAction.Wrapper) {
                    val issue = state.provider
                    tvToolbarTitle.text = issue.title

                    flowAdapter =
                            BaseFlowAdapter(issue,
                        flowListener(), flowOptions(), flowStyle(), sourceType, null)

                    // If recyclerView is null, the new adapter is built but attached nowhere.
                    recyclerView?.adapter = currentAdapter()
                }
            }
        }
        with(viewModel) {
            // The provider is created only once per view model, so a recreated view reuses it
            // instead of building a new one.
            if (dataProvider == null) {
                dataProvider = SimilarArticlesProvider(viewModel.repository)
            }
            val issue = ArticleAction.Wrapper(dataProvider!!)
                // Sent on viewModelScope, so the send belongs to the view model rather than to
                // this view's lifecycle.
                viewModel.events.send(viewModel.viewModelScope, issue)
        }
        ivToolbarIcon = view.findViewById(R.id.iv_icon)
        ivToolbarSearch = view.findViewById(R.id.search)
        tvToolbarTitle = view.findViewById(R.id.tv_title)
        llHolder = view.findViewById(R.id.title_holder)
        tvToolbarSubtitle = view.findViewById(R.id.tv_subtitle)
        vCategoryHeaderHolder = view.findViewById(R.id.category_header_holder)
        btnFollow = view.findViewById(R.id.follow_button)
        appBarLayout = view.findViewById(R.id.article_flow_appbar)
        lCollapsingToolbar =
                view.findViewById(R.id.article_flow_collapsing_toolbar_layout)
        vToolbarExtender = view.findViewById(R.id.toolbar_extender)


        ivToolbarSearch.visibility =
            if (viewModel.settings.isSearchHidden(view.context,routerFragment)) {View.GONE} else {View.VISIBLE}

        //hide toolbar items not used here
        vToolbarExtender.visibility = View.GONE
        toolbarActionView().visibility = View.GONE
        toolbarMenuButton().visibility = View.VISIBLE
        vCategoryHeaderHolder.visibility=View.VISIBLE

        ivToolbarIcon.visibility = View.GONE
        tvToolbarSubtitle.visibility = View.GONE
        setPageIconButton(null)

        val lp = lCollapsingToolbar.layoutParams as AppBarLayout.LayoutParams
        // The app bar scrolls away until only its collapsed height is left, and snaps to fully
        // expanded or fully collapsed when a scroll stops.
        lp.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED or
                AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
        // With both scrims null, no colour is drawn over the toolbar or status bar when collapsed.
        lCollapsingToolbar.contentScrim = null
        lCollapsingToolbar.statusBarScrim = null

        // The listener needs laid-out positions to measure llHolder against the back button, and
        // removes itself after its first call.
        llHolder.viewTreeObserver.addOnGlobalLayoutListener(PivotLayoutListener(this, view))

        // One TypedValue is reused: each resolveAttribute overwrites data, so the background
        // colour has to be applied before the icon colour is resolved into it.
        TypedValue().apply {
            view.context.theme.resolveAttribute(R.attr.feedCardBackground, this, true)
            appBarLayout.setBackgroundColor(data)
            view.context.theme.resolveAttribute(R.attr.navigationIconColor, this, true)
            DrawableCompat.setTint(backButton().drawable, data)
            DrawableCompat.setTint(toolbarMenuButton().drawable, data)
            DrawableCompat.setTint(ivToolbarSearch.drawable, data)
        }

        // Called last, once every toolbar view is bound and styled.
        this.onToolbarReady()

    }
}
