/*
 * Updates the article screen after the pager lands on a new article. It pauses impression tracking
 * on the previous details view and finds the new one in the pager, using the article's display
 * name as the view tag. It counts the view toward interstitial ads and starts one when the counter
 * calls for it. It then resumes tracking, informs the article listener, wires the info button and
 * toolbar, reports the navigation and picks a translation language for the new view.
 */
package app.article2;

import android.content.Context;

import ads.AdFormat;
import ads.BannerPlacement;
import ads.AdSlot;
import app.download.ArticleOptions;
import ads.AdProvider;
import app.articlemenu.ArticleDetailsPresenter;
import app.articlemenu.ArticleSource2;
import app.catalog.Article;
import app.catalog.TextNode;
import app.core.ServiceLocator;
import app.feed2.TextSearchProvider;
import app.ui.binding.ArticleBinding;
import autotranslate.TranslationViewType;
import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;
import ads.AdSlot.AdFrequencyRule;

import java.util.List;
import java.util.Objects;

public final class ArticleUpdateRunnable implements Runnable {
    public final ArticleFragment fragment;
    public final ArticleBinding binding;
    public final String event;
    public final int position;
    public final int previousPosition;

    @Override
    public final void run() {
        // The old view is paused before the field is overwritten; after that, the fragment no
        // longer holds a reference to it.
        ArticleDetailsView previousDetailsView = fragment.detailsView;
        if (previousDetailsView != null) {
            previousDetailsView.impressionTracker.pause();
        }

        // findViewWithTag returns null when no page carries this tag, which leaves detailsView
        // null; later steps check for that.
        fragment.detailsView = (ArticleDetailsView) binding.viewPager
                .findViewWithTag(fragment.getViewModel().getArticle().getDisplayName());

        // Builds the key for the interstitial counter. It tries the title or headline first, then
        // the slug, then the hash of the primary block's text. For example, a block text of "ab"
        // gives "3105", and no text at all gives "0".
        String articleId = fragment.getViewModel().getArticle().getTitleOrHeadline();
        if (articleId == null) {
            articleId = fragment.getViewModel().getArticle().slug;
            if (articleId == null) {
                TextNode primaryBlock = fragment.getViewModel().getArticle().getPrimaryBlock(true);
                String text;
                if (primaryBlock != null) {
                    text = primaryBlock.text;
                } else {
                    text = null;
                }
                articleId = String.valueOf(text != null ? text.hashCode() : 0);
            }
        }

        ArticleFeedViewModel viewModel = fragment.getViewModel();
        AdFrequencyRule adRule;
        if (viewModel.interstitialCounter.isEnabled()) {
            // The view is recorded before shouldShow is asked, so this article is already counted
            // when the decision is made.
            viewModel.interstitialCounter.onArticleViewed(articleId);
            if (viewModel.interstitialCounter.shouldShow()) {
                // An ad rule is fetched only when the counter is enabled and shouldShow is true;
                // otherwise adRule stays null and no ad is created.
                adRule = (AdFrequencyRule) ServiceLocator.getInstance().adsRepository
                        .getAdvertisement(BannerPlacement.ARTICLE, AdFormat.INTERSTITIAL);
            } else {
                adRule = null;
            }
        } else {
            adRule = null;
        }

        if (adRule != null) {
            ArticleBinding fragmentBinding = fragment.getArticleContent();
            // Touches that land outside the ad frame hide the ads; see OutsideTouchListener.
            fragmentBinding.adFrameLayout.setOnTouchListener(new OutsideTouchListener(fragmentBinding, fragment));
            AdProvider advertisementFramework = fragment.advertisementFramework;
            Context context = fragment.requireContext();
            ShowAdvertisementAction onShow = new ShowAdvertisementAction(fragmentBinding, fragment);
            HideAdvertisementAction onHide = new HideAdvertisementAction(fragmentBinding);
            CloseArticleAction onAllAdsFailed = new CloseArticleAction(fragment);
            // The size callback ignores its width and height. The other three arguments are the
            // actions to run when an ad shows, after it is shown and when all ads fail.
            advertisementFramework.createInterstitialAd(context, adRule, (width, height) -> kotlin.Unit.INSTANCE, onShow, onHide, onAllAdsFailed);
        }

        ArticleDetailsView details = fragment.detailsView;
        if (details != null) {
            // Tracking resumes and the listener is told about the article only when a new view was
            // found.
            details.impressionTracker.hit();
            Article article = fragment.getViewModel().getArticle();
            ArticleDetailsPresenter articleListener = fragment.getArticleListener();
            if (articleListener != null) {
                articleListener.updateService(article);
            }
        }

        binding.infoButton.setOnClickListener(new ClickHandler(fragment, 0));
        ArticleDetailsView coordinatedView = fragment.detailsView;
        if (coordinatedView != null) {
            coordinatedView.setupCoordinator(binding.toolbar);
        }

        // Clears the fragment's navigating flag if it is set.
        if (fragment.getNavigating()) {
            fragment.setNavigating(false);
        }

        ArticleFeedViewModel trackingViewModel = fragment.getViewModel();
        String direction = position > previousPosition ? "left" : "right";
        Article currentArticle = fragment.getViewModel().getArticle();
        boolean isSearch = trackingViewModel.getProvider() instanceof TextSearchProvider;
        int index = trackingViewModel.getLoadedArticles().indexOf(currentArticle);
        Article previousArticle;
        if (index > 0) {
            List<Article> articles = trackingViewModel.getLoadedArticles();
            index--;
            previousArticle = articles.get(index);
        } else {
            previousArticle = null;
        }
        // Analytics receives the event name this runnable was built with, followed by the old and
        // then the new position.
        fragment.analyticsTracker.articleNavigated(event, previousPosition, position);

        ArticleOptions.Language translation = fragment.translationLanguage();

        String articleKey = fragment.getArticleKey();
        // A translation chosen for this exact article wins; it is matched by comparing the
        // fragment's key with the current title or headline. Otherwise, in TextView mode only, the
        // automatic translation language from settings is used. A null language leaves the view
        // untouched.
        if (articleKey != null
                && Objects.equals(articleKey, fragment.getViewModel().getArticle().getTitleOrHeadline())
                && translation != null) {
            ArticleDetailsView translatedView = fragment.detailsView;
            if (translatedView != null) {
                translatedView.setTranslationListener(translation);
            }
        } else if (fragment.mode() == ArticleSource2.TextView) {
            ArticleOptions.Language language = fragment.getSettings().getAutoTranslationLanguage(
                    fragment.getViewModel().getArticle().dateText,
                    TranslationViewType.ARTICLE_DETAILS);
            if (language != null) {
                ArticleDetailsView translatedView = fragment.detailsView;
                if (translatedView != null) {
                    translatedView.setTranslationListener(language);
                }
            }
        }
    }

    public ArticleUpdateRunnable(ArticleFragment fragment, ArticleBinding binding, String event, int position,
            int previousPosition) {
        this.fragment = fragment;
        this.binding = binding;
        this.event = event;
        this.position = position;
        this.previousPosition = previousPosition;
    }
}
