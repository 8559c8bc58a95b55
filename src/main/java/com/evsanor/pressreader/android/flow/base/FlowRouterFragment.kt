/*
 * Hosts a stack of reading pages (flow lists, article views, bookmarks, search results) and routes
 * what those pages ask for into navigation, dialogs and logging. When attached, the fragment
 * builds its view model from the app component's factory, then installs an article menu listener
 * and a feed action listener on that shared view model. Pages reach the router only through those
 * listeners, so most of the logic lives in the anonymous objects set up in onAttach. setMode,
 * showArticle and openArticle change what is shown, while back-stack callbacks reset the
 * navigation state whenever the stack returns to one page or to none.
 */
package com.evsanor.pressreader.android.flow.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider

import app.feed4.FeedActionListener
import ads.ModeArgument
import analytics3.AnalyticsTracker
import app.article2.ArticleFragment
import app.ralraro.BookmarksFragment
import app.ralraro.SearchResultsFragment
import app.ralraro.TextFlowFragment
import app.articlemenu.ArticleMenuHelper
import app.articlemenu.ArticleSource2 as ArticleSource
import app.articlemenu.PlatformLogger
import app.articlemenu.TranslationTarget
import app.webviewer.BaseControllerFragment
import app.catalog.Article
import app.menu.ArticleMenuItem
import commentmodel.Comment
import app.core.NetworkUtils
import app.di3.AppComponentHolder
import app.dispatch2.BaseActivity
import app.download.ArticleOptions
import app.feed2.FeedProvider
import app.feed2.MonitorFeedProvider
import app.feed2.ReadLaterFactoryHolder
import app.homefeed.AnalyticsEvent
import homefeed.HomeFeedFragment
import app.di4.ComponentProvider as FlowComponent
import app.di4.AppComponent as FlowComponentImpl
import app.library3.IssueItem
import app.library2.IssueOpener
import app.library2.OpenNewspaperHelper
import app.navigation.PageNavigator
import app.webviewer.ArticleFragment as ArticlePreviewFragment
import app.ui.listener.ArticlePreviewViewModel
import app.ui.listener.LayoutChangeListener
import params.AnalyticsEvent as SearchParams
import app.util.SectionRequest
import shared.applyDefaultAnimations
import app.autotranslate.AutoTranslateDialog
import app.translation.TranslationDialogHelper

import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.core.RouterFragment
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import com.evsanor.pressreader.android.reading.seltanix.comments.AddCommentView
import com.evsanor.pressreader.android.reading.seltanix.model.Collection
import com.evsanor.pressreader.android.reading.seltanix.model.HomeFeedSection

import io.reactivex.disposables.CompositeDisposable

import java.util.Locale
import java.util.Objects

open class FlowRouterFragment : RouterFragment() {
    /**
     * Set in onAttach; it must be assigned before viewModel is first read, because the lazy
     * viewModels delegate calls this factory on first access.
     */
    lateinit var viewModelProvider: ViewModelProvider.Factory
    /**
     * One view model is shared by every page this router hosts; its session, navigationState and
     * sectionController are the channels the pages use.
     */
    val viewModel: ArticlePreviewViewModel by viewModels { viewModelProvider }
    /**
     * Disposed in onDestroy; nothing in this class adds to it.
     */
    private val disposables = CompositeDisposable()
    /**
     * Written only by the SmartFlow branch of setMode; it stays set after later mode changes and
     * decides which service setMode picks.
     */
    var smartFlowSource: IssueItem? = null
        set(value) {
            field = value
        }

    var service: Service? = null
    /**
     * When false, a back press on a stack of one page or less is ignored; see handleBackPress.
     */
    var backToHomeEnabled = true

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Read from whichever page is on top: FlowFragment and ArticleFragment report their mode,
     * TextFlowFragment its viewType, and any other page or an empty stack gives null.
     */
    val currentMode: ArticleSource?
        get() = topBaseFragment?.let { fragment ->
            when (fragment) {
                is FlowFragment -> fragment.getMode()
                is ArticleFragment -> fragment.mode()
                is TextFlowFragment -> fragment.viewType
                else -> null
            }
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Must run before the first access to viewModel below, or the lazy delegate would have no
        // factory to use.
        viewModelProvider = (FlowComponent.get() as FlowComponentImpl).viewModelFactoryProvider.get()
        addBackStackListener(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
                // Once the last page's view is gone the navigation state is reset, so the next
                // page starts from a clean state.
                if (fragments.isEmpty()) {
                    viewModel.navigationState?.reset()
                }
            }

            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                // A count of one means the first page has just appeared, so the state is reset
                // here as well as when the stack empties.
                if (fragmentCount == 1) {
                    viewModel.navigationState?.reset()
                }

            }
        })
        // A new menu helper is built for every attach and replaces any session the view model
        // already held.
        viewModel.session = ArticleMenuHelper(context)
        viewModel.session?.listener = object : ArticleMenuHelper.ArticleMenuListener {
            // The top flow's feed provider is what a share hands on in place of the article.
            override fun getPendingArticle(): Any? = getTopFlowFragment()?.flowAdapter?.feedProvider

            // Null when no FlowFragment is on the stack; deletion handling compares the source
            // with SmartFlow.
            override fun getSource(): ArticleSource? = getTopFlowFragment()?.getMode()

            // Every hosted page is redrawn, not only the one holding articleId: flow lists are
            // fully rebound, and article views call setArticle again with their current values.
            override fun onMessage(articleId: String) {
                fragments.forEach { fragment ->
                    when (fragment) {
                        is FlowFragment -> fragment.recyclerView?.adapter?.notifyDataSetChanged()
                        is ArticleFragment -> fragment.detailsView?.let { m ->
                            m.setArticle(
                                m.article,
                                m.service,
                                m.contentId,
                                m.originalImage,
                                m.mode,
                                m.translationLanguage
                            )
                        }
                    }
                }

            }

            override fun onArticleAction(article: Article, anchor: View) {
                showArticleOptions(article)
            }
            // The deletion is logged first; only in SmartFlow does the router then log the
            // selected article and clear the stack through showArticle.
            override fun onArticleDeleted(article: Article?) {
                viewModel.navigationState?.logArticle(article, false, true)
                if (source == ArticleSource.SmartFlow) {
                    showArticle(null, isSmartSwitch = false, force = false)
                }
            }

            override fun onOpenArticle(article: Article) {
                val fragment = this@FlowRouterFragment
                // Three outcomes in order: the openHome setting sends the user home, a SmartFlow
                // or empty mode shows the article in place, and any other mode opens the article's
                // issue.
                if (viewModel.appConfiguration.articles.openHome) {
                    PageNavigator.navigateHome(pageController, fragment.context)
                } else if (currentMode == ArticleSource.SmartFlow || currentMode == null) {
                    showArticle(article, isSmartSwitch = false, force = true)
                } else {
                    // The issue is opened by its cid, with the article's title and flags telling
                    // the opener to download at once and jump to the article.
                    val n = NewspaperInfo.fromCid(article.source?.getIssue()?.getCid())
                    n.title = article.getTitleOrHeadline()
                    val activity: BaseActivity = PageNavigator.resolver.getActivity(fragment.context) as BaseActivity
                    val options = IssueOpener.OpenOptions(n)
                    options.openImmediately = true
                    options.startDownload = true
                    options.jumpToArticle = true
                    options.fromArticle = true
                    OpenNewspaperHelper.fetchAndOpen(activity, options, null)
                }
            }

            // Search results open as a new page that uses the router's current service.
            override fun onItemSelected(searchParams: SearchParams) {
                this@FlowRouterFragment.openFragment(SearchResultsFragment(this@FlowRouterFragment.service, searchParams))
            }
        }
        // Handles what the feed pages report; it is stored as the view model's sectionController
        // at the end of onAttach.
        val listener = object : FeedActionListener {
            override fun onNewspaperSelected(newspaperInfo: NewspaperInfo) {
                val activity: BaseActivity = PageNavigator.resolver.getActivity(context) as BaseActivity
                val options = IssueOpener.OpenOptions(newspaperInfo)
                options.openImmediately = true
                options.startDownload = true
                OpenNewspaperHelper.fetchAndOpen(activity, options, null)
            }

            override fun onArticleOpened(article: Article) {
                viewModel.session?.openArticle(article)
            }

            override fun onArticleAction(article: Article?, comment: Comment?) {
                // When offline a toast is shown and nothing is logged; when online with a null
                // comment the call returns without a message.
                val isOnline = NetworkUtils.isConnected()
                if (!isOnline) Toast.makeText(this@FlowRouterFragment.context, AppComponentHolder.getComponent().appContext.getString(R.string.error_problem_internet_connection), Toast.LENGTH_LONG).show()
                if (!isOnline || comment == null) return
                viewModel.navigationState?.logComment(article, comment)
            }

            override fun onArticleMenu(article: Article, view: View?) {
                viewModel.session?.showMenu(article, 0, 0, view, true)
            }

            override fun onSectionSelected(homeFeedSection: HomeFeedSection) {
                // Types 0 and 4 open a section page with the tags "topnews" and "readerschoice",
                // type 6 opens one without a tag, type 7 opens a monitor bookmarks page, and every
                // other type is ignored.
                when (homeFeedSection.type) {
                    0 -> pageController.openFeedSectionWithTag(this@FlowRouterFragment, homeFeedSection, "topnews")
                    4 -> pageController.openFeedSectionWithTag(this@FlowRouterFragment, homeFeedSection, "readerschoice")
                    6 -> pageController.openFeedSection(this@FlowRouterFragment, homeFeedSection)
                    // For an id such as "m_42" the split gives "42", so the monitor id is 42; an
                    // id with no underscore makes get(1) throw, and text that is not a number
                    // makes toLong throw.
                    7 -> {
                        val fragment: BookmarksFragment
                        // The section id carries the monitor id after the first underscore
                        val req = MonitorFeedProvider(this@FlowRouterFragment.service, SectionRequest(homeFeedSection.id.split("_").toTypedArray().get(1).toLong(), homeFeedSection.title))
                        // The page is added before its adapter and title are set, so these calls
                        // reach the instance already on the stack.
                        fragment = BookmarksFragment.FACTORY.newInstance(true, null)
                        openFragment(fragment)
                        fragment.feedAdapter = fragment.createAdapter(req)
                        // Large layouts put the title in the toolbar and switch to a grid; other
                        // layouts use showTitle.
                        if (fragment.isLargeLayout) {
                            fragment.mToolbarTitle.setText(req.getMonitorTitle())
                            fragment.setupGridLayout()
                        } else {
                            fragment.showTitle(req.getMonitorTitle())
                        }
                        fragment.recyclerView?.adapter = (fragment.flowAdapter)
                    }
                    else -> Unit
                }

            }

            override fun onSetLoading(enabled: Boolean) {
            }

            // A dismiss is handled like a back press, so backToHomeEnabled applies to it too.
            override fun onDismiss() {
                handleBackPress()
            }

            override fun onArticleTagged(article: Article?, commentId: String?) {
                viewModel.session?.showComments(article, commentId, false)
            }

            override fun onArticleSave(article: Article?) {
                val previewFragment = ArticlePreviewFragment()
                previewFragment.article = article
                openFragment(previewFragment)
            }

            override fun onArticleShare(article: Article) {
                pageController.showShareDialog(dialogRouter, article)
            }

            override fun onArticleBookmark(article: Article) {
                // The bookmark is handled by opening the article in the current mode with no
                // translation language.
                openArticle(article, null, currentMode)

            }

            override fun onRefresh() {
                PageNavigator.navigateHome(pageController, context)

            }

            override fun onShowPopup(menuItem: ArticleMenuItem?, anchor: View) {
                viewModel.session?.showCommentMenu(menuItem, anchor)
            }

        }

        // Pages read the listener from the view model, so it must be stored here before they send
        // any events.
        viewModel.sectionController = listener

    }

    override fun onDestroy() {
        super.onDestroy()
        // The newspaper helper is cleared through a static call when this router is destroyed.
        OpenNewspaperHelper.dispose()
        disposables.dispose()
    }

    /**
     * findLast gives the FlowFragment nearest the top, even when another kind of page sits above
     * it.
     */
    fun getTopFlowFragment(): FlowFragment? {
        return fragments.findLast {
            it is FlowFragment
        } as FlowFragment?
    }

    fun sendComment(article: Article?, comment: Comment) {
        // The comment goes through the popup returned by the session; with no session or no popup
        // nothing happens.
        viewModel.session?.showPopup(article, null)?.showArticleMenu(article, comment)

    }

    /**
     * The keyboard is hidden first so it does not stay over the views left after clearFragments. With a
     * null article the view model's selected article is logged instead.
     */
    fun showArticle(article: Article?, isSmartSwitch: Boolean, force: Boolean) {
        requireActivity().currentFocus?.let {
            val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(it.windowToken, 0)
        }
        viewModel.navigationState?.logArticle(
            article ?: viewModel.selectedArticle,
            isSmartSwitch,
            force
        )

        // Clearing the stack makes the back-stack callback reset the navigation state once the
        // last page's view is destroyed.
        clearFragments()

    }

    /**
     * Pages use this accessor to reach the shared view model.
     */
    fun getFlowState(): ArticlePreviewViewModel = viewModel

    /**
     * Same as setMode; see there.
     */
    fun startFlow(mode: ArticleSource, argument: ModeArgument?) = setMode(mode, argument)

    fun registerFragmentCallbacks(callbacks: FragmentManager.FragmentLifecycleCallbacks) = addFragmentCallbacks(callbacks)

    /** The flow shows while this router is visible and holds at least one page. */
    fun isFlowVisible(): Boolean = isVisible && fragmentCount > 0

    /**
     * Everything logged through viewModel.navigationState goes to this listener; until it is set,
     * those calls do nothing.
     */
    fun setReaderListener(state: app.articlemenu.ReaderListener) {
        viewModel.navigationState = state
    }

    /**
     * Builds a dialog of article options; a Show original entry is added only when the top page
     * can translate.
     */
    fun showArticleOptions(targetArticle: Article?) {
        val topBaseFragment = this.topBaseFragment
        var originalLanguage: ArticleOptions.Language? = null
        // The article's dateText is used here as the ISO language code of the original text.
        if (topBaseFragment is TranslationTarget && targetArticle != null) {
            val iso = targetArticle.dateText
            val language = topBaseFragment.getTranslatedLanguageIso()
            // This reads as (language set and different from iso) or TextView mode, so TextView
            // always offers the original, even when nothing was translated.
            if (language != null && language != iso || currentMode == ArticleSource.TextView) {
                // With iso "fr" and an English default locale the title becomes "French" followed
                // by the show-original string in parentheses.
                val originalTranslation: String = String.format(" (%s)", getString(R.string.show_original))
                val title = "${Locale(iso).displayName}$originalTranslation"
                originalLanguage = ArticleOptions.Language(iso, title)
            }
        }
        // Each dialog event is logged through navigationState with two flags: (true, false) for
        // show original, (false, true) for a click, and (false, false) for a dismiss.
        TranslationDialogHelper(context, originalLanguage).apply {
            themeResId = R.style.Theme_Pressreader_Info_Dialog_Alert
            article = targetArticle
            viewMode = currentMode
            reader = smartFlowSource
            listener = object : TranslationDialogHelper.OnTextSelected {
                override fun showOriginal() {
                    viewModel.navigationState?.logSettings(
                        targetArticle,
                        true, false

                    )
                    targetArticle?.let {
                        viewModel.session?.openArticle(it)
                    }
                }

                override fun propagateClicked() {
                    viewModel.navigationState?.logSettings(
                        targetArticle,
                        false, true
                    )
                }

                override fun propagateDismissed() {
                    viewModel.navigationState?.logSettings(
                        targetArticle,
                        false, false
                    )
                }
            }
            showTranslationDialog()
        }
    }

    /**
     * Each branch sets up the page or state for its mode; after the branch the router's service is
     * chosen again, so any service set inside a branch is replaced.
     */
    fun setMode(mode: ArticleSource, argument: ModeArgument?) {
        when (mode) {
            ArticleSource.SmartFlow -> {
                // An argument that is not an IssueItem makes this cast throw; a null argument
                // clears the smart flow source.
                this.smartFlowSource = argument?.value as IssueItem?
                viewModel.session?.issue = smartFlowSource
            }
            ArticleSource.TopNews -> {
                val topBaseFragment = this.topBaseFragment
                if (topBaseFragment !is HomeFeedFragment) {
                    Objects.requireNonNull(AppComponentHolder.getComponent())
                    throw NullPointerException()
                }
                topBaseFragment.viewModel.setAction(AnalyticsEvent.TokenRequestedEvent.INSTANCE)

            }
            // The profile id is read before service is set, so a missing default service gives a
            // null profile id as well.
            ArticleSource.Bookmarks -> {
                val profileId = app.core.Services.getDefaultService()?.userInfo?.profileId
                val collection = Collection.bookmarks()
                val topBaseFragment = this.topBaseFragment
                var result = true
                if (service == null) {
                    this.service = app.core.Services.getDefaultService()
                    viewModel.session?.service = (this.service)
                }
                // A bookmarks page already on top is reloaded in place; otherwise a new one is
                // opened, and the collection view is tracked unless the reload lacked a service or
                // profile id.
                if (topBaseFragment is BookmarksFragment) {
                    val currentService = this.service
                    if (currentService == null || profileId == null) {
                        result = false
                    } else {
                        topBaseFragment.showCollection(currentService, profileId, emptyList(), collection)
                    }
                } else {
                    openFragment(BookmarksFragment.FACTORY.newInstance(false, profileId))
                }
                if (result) {
                    AppComponentHolder.getComponent().tracker.trackCollectionView(requireActivity(), collection)
                }
            }
            else -> {
            }
        }
        // A smart flow source picks its own service by name through the repository, falling back
        // to the default; otherwise the default service is used.
        this.service =  when {
            smartFlowSource != null -> { AppComponentHolder.getComponent().getServiceRepository().getServiceOrDefault(smartFlowSource?.getServiceName())}
            else -> app.core.Services.getDefaultService()
        }
        viewModel.session?.service = this.service

    }

    /**
     * The parameter named service holds a second language; "No" runs runnable and "Yes" opens
     * translation settings, both through DownloadCallback.
     */
    fun downloadArticle(sourceLanguage: ArticleOptions.Language, service: ArticleOptions.Language, runnable: Runnable?) {
        AutoTranslateDialog().show(requireContext(),
                AutoTranslateDialog.AutoTranslateContent(sourceLanguage, service), AnalyticsTracker.DownloadEvent.DOWNLOADED_ARTICLE, DownloadCallback(runnable, this))
    }

    /**
     * Both branches call handleBack; the only case left out is one page or fewer with
     * backToHomeEnabled false, where the press is ignored.
     */
    fun handleBackPress() {
        when {
            fragmentCount > 1 -> {
                handleBack()
            }
            backToHomeEnabled -> {
                handleBack()
            }
        }
    }

    /**
     * Pages are pushed with the shared default animations and no tag.
     */
    fun openFragment(fragment: BaseControllerFragment) {
        addFragment(fragment, null) { it.applyDefaultAnimations() }
    }


    fun openArticle(article: Article, language: ArticleOptions.Language?, mode: ArticleSource?) {
        // The feed provider is taken from the top flow page, then from the view model's gateway,
        // and only then from a new read-later provider.
        val feedProvider = getTopFlowFragment()?.flowAdapter?.feedProvider ?: viewModel.gateway?.feedProvider ?: ReadLaterFactoryHolder.FACTORY.create()
        AppComponentHolder.getComponent().getSettingsStore().openSectionWithOptions(
            activityAsMain?.getRouterFragment(),
            language,
            mode,
            mode == ArticleSource.TextView,
            false,
            article,
            viewModel.controller,
            feedProvider
        )
    }


    /**
     * Results reach the session's popup first; only a result for request code 30001 that carries a
     * data Uri goes on to the comment view.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        viewModel.session?.popup?.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == 30001 && intent != null && intent.data != null) {
            // The attachment goes to the comment view only when more than one page is stacked and
            // the top page's view holds an AddCommentView.
            if (fragmentCount > 1) {
                topBaseFragment?.view?.findViewById<View>(R.id.add_comment_view)?.let { view ->
                    if (view is AddCommentView) {
                        view.uploadAttachment(intent.data)
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener gets this router so layout changes can be passed back to it.
        view.addOnLayoutChangeListener(LayoutChangeListener(this))
    }


    /**
     * Holds the router so a positive answer can use its dialogRouter; a null runnable makes the
     * negative answer do nothing.
     */
    class DownloadCallback(private val runnable: Runnable?, private val fragment: FlowRouterFragment) : AutoTranslateDialog.AutoTranslateCallback {
        override fun onNegative() {
            runnable?.run()

        }

        override fun onPositive() {
            AppComponentHolder.getComponent()
                    .getSettingsStore()
                    .openTranslation(fragment.dialogRouter)
        }

    }


}
