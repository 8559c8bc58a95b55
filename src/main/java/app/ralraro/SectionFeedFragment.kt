/*
 * Shows one home-feed section as a list under a collapsing app bar, with the section's icon, title
 * and subtitle, plus a follow button for interest sections. The feed object comes from the
 * activity-scoped SectionViewModel, keyed by section id, or is created and stored there. That way
 * every fragment instance showing the same section shares one feed. As the list scrolls,
 * VisibleItemTracker writes the first visible article back into the same view model. onAttach must
 * set the view-model factory before the feed or view model is first read, which happens in
 * onViewCreated when the adapter is built.
 */
package app.ralraro

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.flow.base.FlowFragment
import com.evsanor.pressreader.android.reading.seltanix.model.HomeFeedSection
import io.reactivex.android.schedulers.AndroidSchedulers
import app.articlemenu.ArticleSource2 as ArticleSource
import app.collections.ui.BaseFlowAdapter
import app.core.ServiceLocator
import app.di.AppComponent
import app.di5.AppComponentImpl
import app.feed.SectionHeaderViewHolder
import app.feed2.CategoryFeed
import app.homefeed.SectionViewModel
import app.interests.InterestManager
import menu.DocumentLoader
import app.navigation.PageNavigator
import app.util.DisplayUtils

class SectionFeedFragment : FlowFragment() {
    /**
     * Null when the argument is missing or is not a Service.
     */
    private val service: Service? by lazy { args.getParcelable<Parcelable>("arg_service") as? Service }
    /**
     * Falls back to HomeFeedSection("default") when the argument is missing or has another type.
     */
    val section: HomeFeedSection by lazy {
        (args.getParcelable<Parcelable>("arg_section") as? HomeFeedSection ?: HomeFeedSection("default"))
    }
    private val category: String by lazy { args.getString("arg_category", "") }
    /**
     * Never reassigned in this class. It is both reported by getCategoryType and handed to the
     * adapter.
     */
    private var categoryType: ArticleSource = ArticleSource.Category
    /**
     * The view model is scoped to the activity and built with viewModelProvider. Reading it before
     * onAttach has run throws, because that factory is lateinit.
     */
    private val viewModel by activityViewModels<SectionViewModel> { viewModelProvider }
    val dataProvider: CategoryFeed by lazy {
        // A feed reused from the view model has lastExecutionResponseCode reset to 0 and done set
        // to false. Otherwise a new feed is created and stored under section.id. Since this is
        // lazy, the choice is made once per fragment instance.
        if (viewModel.sections[section.id] is CategoryFeed) {
            (viewModel.sections[section.id] as CategoryFeed).also {
                it.lastExecutionResponseCode = 0
                it.done = false
            }
        } else {
            CategoryFeed(service, section, category).also {
                viewModel.sections[section.id] = it
            }
        }
    }
    private var followEnabled = false
    private lateinit var viewModelProvider: ViewModelProvider.Factory

    private lateinit var toolbarIcon: ImageView
    private lateinit var toolbarSearch: ImageView
    private lateinit var toolbarTitle: TextView
    private lateinit var toolbarSubtitle: TextView
    lateinit var holder: LinearLayout

    /** Set by the app bar offset listener: true once the app bar is fully collapsed. */
    @JvmField var toolbarCollapsed = false

    /** The feeds and first visible articles kept per section across instances of this fragment. */
    val savedState: SectionViewModel
        get() = viewModel
    private lateinit var categoryHeaderHolder: View

    /**
     * The follow entry is added only when follow is enabled and the feed is an interest with a
     * non-null interestId.
     */
    override fun buildMenuItems(): ArrayList<DocumentLoader?> {
        val list = super.buildMenuItems()
        if (followEnabled) {
            if (dataProvider.isInterest && dataProvider.interestId != null) {
                list.add(DocumentLoader(DEFAULT_FLAG,R.drawable.ic_follow_boxed, resources.getString(R.string.follow), null,InterestDismissListener(
        InterestManager.instance, this@SectionFeedFragment)))
            }
        }
        return list
    }

    override fun setNavigationListener(listener: View.OnClickListener?) {
        isBackEnabled=true
        navigationIcon().setImageResource(R.drawable.ic_arrow_back_black_24dp)
        navigationIcon().setOnClickListener(listener)
        // A view holds one click listener, so this call replaces the one set on the line above.
        // Clicks therefore go through ForwardClickListener, which wraps the given listener.
        navigationIcon().setOnClickListener(ForwardClickListener(listener, this, 0))
    }

    override fun getCategoryType(): ArticleSource? {
        return categoryType
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The factory must be set here, before anything touches viewModel or dataProvider.
        viewModelProvider = (app.di5.ComponentProvider.Holder.component() as AppComponentImpl).viewModelFactoryProvider.get()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onToolbarReady()

        toolbarIcon = view.findViewById(R.id.iv_icon)
        toolbarSearch = view.findViewById(R.id.search)
        toolbarTitle = view.findViewById(R.id.tv_title)
        holder=view.findViewById(R.id.title_holder)
        toolbarSubtitle = view.findViewById(R.id.tv_subtitle)
        categoryHeaderHolder = view.findViewById(R.id.category_header_holder)

        var pageNavigator: PageNavigator = ServiceLocator.getInstance().getNavigator()
        val routerFragment = this.routerFragment
        if (routerFragment != null) {
            val openedControllers =
                pageNavigator.isControllerOpen(view.context, routerFragment)

            // The search icon is hidden while the navigator reports a controller open for the
            // router fragment. With no router fragment, its visibility is left as it is.
            if (openedControllers) {
                toolbarSearch?.setVisibility(View.GONE)
            } else {
                toolbarSearch?.setVisibility(View.VISIBLE)
            }
        }
        searchView().visibility=View.GONE

        val appBar: AppBarLayout = view.findViewById(R.id.article_flow_appbar)
        val collapsingToolbar: CollapsingToolbarLayout =
            view.findViewById(R.id.article_flow_collapsing_toolbar_layout)
        val layoutParams: AppBarLayout.LayoutParams =
            collapsingToolbar.getLayoutParams() as AppBarLayout.LayoutParams

        val button = view.findViewById<Button>(R.id.follow_button)
        view.findViewById<View>(R.id.toolbar_extender).visibility = View.GONE
        // For interest sections the button is first made visible and then gone, so it starts
        // hidden. InterestFollowConsumer, subscribed on the main thread to the interest manager's
        // source, receives the button.
        if (dataProvider.isInterest){
            button.setVisibility(View.VISIBLE)
            button.setVisibility(View.GONE)
            run {
                val interestManager = InterestManager.instance
                subscription.add(
                    interestManager
                        .source
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(InterestFollowConsumer(interestManager, this@SectionFeedFragment, button,view))
                )
            }

        }
        setSearchListener(null )
        // The app bar scrolls away with the content, exits only until it is collapsed, and snaps
        // to fully open or collapsed.
        layoutParams.setScrollFlags(
            AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED or AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
        )
        menuButton().visibility=View.VISIBLE
        categoryHeaderHolder.setVisibility(View.VISIBLE)
        // Runs once, after the first layout, when real view bounds are known. It sets the title
        // holder's pivot to its left-centre. It then measures the gap from the navigation icon's
        // right edge to the holder's left edge: for example, holder left 200 and icon right 144
        // give an offset of 56. That offset goes to AppBarOffsetListener.
        holder?.getViewTreeObserver()?.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                holder?.setPivotX(0f)
                holder?.setPivotY(holder?.getHeight()?.div(2f) ?: 0f)
                val toolbarSnapshot = DisplayUtils.rect(holder, view.context as Activity)
                val titleSnapshot = DisplayUtils.rect(navigationIcon(), view.context as Activity)
                val offset = toolbarSnapshot.left - titleSnapshot.right
                AppBarOffsetListener(appBar, offset, this@SectionFeedFragment, button).also {
                    appBar.addOnOffsetChangedListener(
                        it
                    )
                }
                // Removing the listener here stops later layouts from registering duplicate offset
                // listeners.
                holder?.getViewTreeObserver()?.removeOnGlobalLayoutListener(this)
            }
        })

        val typedValue = TypedValue()
        // resolveAttribute follows references, and typedValue.data is then used directly as the
        // app bar colour.
        view.context.theme.resolveAttribute(R.attr.feedCardBackground, typedValue, true)

        appBar.setBackgroundColor(typedValue.data)

        view.context.theme.let { theme ->
            theme.resolveAttribute(R.attr.navigationIconColor, typedValue, true)
            typedValue.data.let { tint ->
                DrawableCompat.setTint(navigationIcon().drawable,tint)
                DrawableCompat.setTint(menuButton().drawable,tint)
                DrawableCompat.setTint(toolbarSearch.drawable,tint)
            }
        }
        val icon = app.feed.SectionHeaderViewHolder2.sectionStyle.sectionIcon(section.type, section.name)
        // The icon is shown only for non-interest sections that have one, and it is tinted with
        // that section's colour.
        if (icon != null && !dataProvider.isInterest) {
            toolbarIcon.setImageResource(icon)
            toolbarIcon.setVisibility(View.VISIBLE)
            DrawableCompat.setTint(toolbarIcon.getDrawable(), app.feed.SectionHeaderViewHolder2.sectionStyle.sectionColor(section.name, view.context))
        } else {
            toolbarIcon.setVisibility(View.GONE)
        }
        toolbarTitle.text = section.title
        // The subtitle is shown when the section has one. Because also returns a non-null value,
        // the run branch hides the view only when the subtitle is null.
        dataProvider.section.subtitle?.also {
            with(toolbarSubtitle) {
                visibility = View.VISIBLE
                text = it
            }
        } ?: run { toolbarSubtitle.visibility = View.GONE }

        // Clearing both scrims keeps the collapsing toolbar from painting an overlay colour when
        // it collapses.
        collapsingToolbar.setContentScrim(null)
        collapsingToolbar.setStatusBarScrim(null)
        // The adapter reads from the shared dataProvider, so a reused feed keeps the content it
        // already holds.
        flowAdapter = BaseFlowAdapter(
            dataProvider,
            flowListener(),
            getPdfDocumentController(),
            flowStyle(),
            categoryType,
            EmptyStateUpdater(this)
        )
        recyclerView?.adapter = getAdapter()
        val manager = recyclerView?.layoutManager as LinearLayoutManager?
        recyclerView?.addOnScrollListener(VisibleItemTracker(manager, this@SectionFeedFragment))
    }

    /**
     * On each scroll event, it looks up the article at the first visible row and stores it in the
     * view model under the section id. Rows with no article leave the stored value unchanged. A
     * missing manager makes it use row 0.
     */
    class VisibleItemTracker(private val manager: LinearLayoutManager?, private val fragment: SectionFeedFragment) : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val position = manager?.findFirstVisibleItemPosition() ?: 0
            // NO_POSITION is returned when no row is visible, for example when the list is empty.
            if (position != RecyclerView.NO_POSITION) {
                val article = fragment.getAdapter().getArticle(position)

                article?.let {
                    fragment.viewModel.articles[fragment.section.id] = it
                }
            }
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
