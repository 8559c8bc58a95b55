/*
 * Shows one article's detail screen inside a card-styled layout. onAttach takes the view-model
 * factory from the application component and copies any preset article into SessionViewModel.
 * onViewCreated may flatten the card, then builds an ArticleDetailsView into the root frame and
 * wires click listeners. It then creates a presenter subclass that sends share, section and
 * related-article actions to pageController with dialogRouter, and refreshes it with the view
 * model's article. onDestroyView releases the view and the presenter, and activity results go to
 * the presenter's toolbar popup while it exists.
 */
package app.webviewer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider

import app.articlemenu.ArticleDetailsPresenter
import app.catalog.Article
import app.core.Resource
import app.di3.AppComponent
import app.di3.ApplicationComponentImpl
import app.registration.ActionClickListener
import app.registration.ViewClickListener
import app.di3.ApplicationComponentHolder
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView
import com.evsanor.pressreader.android.reading.seltanix.model.HomeFeedSection
import com.evsanor.pressreader.android.reading.seltanix.views.AnimatedPagePreview
import com.evsanor.pressreader.android.reading.seltanix.views.ArticleToolsBlock

class ArticleFragment : BaseControllerFragment() {
	lateinit var viewModelProvider: ViewModelProvider.Factory
	/**
	 * The viewModels delegate is lazy and reads viewModelProvider only on first access, so the
	 * factory must be assigned before viewModel is first read; onAttach assigns it first for this
	 * reason.
	 */
	val viewModel: SessionViewModel by viewModels { viewModelProvider }
	/**
	 * This is copied into the view model only in onAttach, so it must be set before the fragment
	 * is attached to have any effect.
	 */
	var article: Article? = null
	lateinit var articleDetailsView: ArticleDetailsView
	var articlePresenter: ArticleDetailsPresenter? = null
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// Every step uses a safe call, so after onDestroyView nulls the presenter the result is
		// silently dropped.
		articlePresenter?.toolbar?.popup?.onActivityResult(requestCode, resultCode, data)
	}

	override fun onAttach(context: Context) {
		super.onAttach(context)
		// If the holder has no component, viewModelProvider stays uninitialized and the later
		// viewModel read throws.
		ApplicationComponentHolder.component?.let {
			// The cast throws ClassCastException if the component is not an
			// ApplicationComponentImpl.
			viewModelProvider = (it as ApplicationComponentImpl).dispatcherProvider.get()
		}
		article?.let {
			viewModel.article = it
		}
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View = inflater.inflate(R.layout.article_view, container, false)


	override fun onDestroyView() {
		// articleDetailsView is lateinit and assigned in onViewCreated, so this relies on the view
		// having been created.
		articleDetailsView.release()
		articlePresenter?.releaseListener()
		// Clearing the reference makes a later onActivityResult a no-op instead of reaching a
		// released presenter.
		articlePresenter = null
		super.onDestroyView()
	}

	override fun onViewCreated(
		view: View,
		savedInstanceState: Bundle?
	) {
		super.onViewCreated(view, savedInstanceState)
		// With showAsCard off, the side padding views are hidden, and the wrapper is widened to
		// match its parent with zero top and bottom margins and no corner radius.
		if (!AppComponent.getInstance().config.articles.showAsCard) {
			// Without the card layout the article wrapper fills the full width
			val articleCardViewPaddingLeft = view.findViewById<android.view.View>(R.id.article_card_view_padding_left)
			val articleCardViewPaddingRight = view.findViewById<android.view.View>(R.id.article_card_view_padding_right)
			val articleCardViewWrapper = view.findViewById<androidx.cardview.widget.CardView>(R.id.article_card_view_wrapper)
			articleCardViewPaddingLeft?.setVisibility(android.view.View.GONE)
			articleCardViewPaddingRight?.setVisibility(android.view.View.GONE)
			val articleCardViewWrapperLayoutParams = articleCardViewWrapper?.getLayoutParams()
			articleCardViewWrapperLayoutParams?.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT
			// Both margin casts read the same layout params object that was widened above, and
			// they change it in place.
			val  topMarginLayoutParams = articleCardViewWrapper?.getLayoutParams() as? android.view.ViewGroup.MarginLayoutParams
			topMarginLayoutParams?.topMargin = 0
			val bottomMarginLayoutParams = articleCardViewWrapper?.getLayoutParams() as? android.view.ViewGroup.MarginLayoutParams
			bottomMarginLayoutParams?.bottomMargin = 0
			articleCardViewWrapper?.setRadius(0f)
		}

		articleDetailsView = ArticleDetailsView(requireContext(),
			null,
			view.findViewById<Toolbar>(R.id.toolbar),
			view.findViewById<View>(R.id.bottom_toolbar),
			this@ArticleFragment)
		view.findViewById<FrameLayout>(R.id.root_frame_view).addView(articleDetailsView)
		// post queues CardBoundsRunnable on the main thread, so it runs after the view has been
		// added to root_frame_view.
		articleDetailsView.post(CardBoundsRunnable(this, view))

		view.findViewById<android.view.View>(R.id.background_view)?.setOnClickListener(ViewClickListener(this, 1))
		view.findViewById<AnimatedPagePreview>(R.id.page_preview)?.setOnClickListener(ActionClickListener(this, 2))

		// Views are passed as lambdas, so the presenter looks them up in the inflated layout when
		// it calls them, not at construction.
		val presenter = object : ArticleDetailsPresenter(
			this,
			{ articleDetailsView },
			{ view.findViewById<ArticleToolsBlock>(R.id.article_tools_block) },
			null,
			{ view.findViewById<AnimatedPagePreview>(R.id.page_preview) }
		) {
			override fun onTranslationStateChanged(translation: Resource<Boolean>?, article: Article) {
				articleDetailsView.setTranslationBadge(translation)
			}

			override fun shareArticle(article: Article) {
				pageController.openArticleNotice(dialogRouter, article)
			}

			override fun openSection(section: HomeFeedSection?) {
				pageController.openFeedSection(dialogRouter, section)
			}

			override fun onRelatedArticle(article: Article) {
				pageController.showArticleDetail(dialogRouter, article)
			}
		}
		articlePresenter = presenter
		// viewModel.article holds either the article set in onAttach or the one the view model
		// kept across view recreation.
		presenter.refreshArticle(viewModel.article)
	}
	companion object
}
