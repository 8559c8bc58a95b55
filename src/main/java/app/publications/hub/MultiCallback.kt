/*
 * One object serves as the completion, image-sized, catalog-event and language-selected listener.
 * Each method expects its own pair of types for target and payload. An instance only works for the
 * callbacks whose casts match what it was built with; any other call throws ClassCastException.
 * The methods share no state apart from the two constructor fields.
 */
package app.publications.hub

import analytics3.AnalyticsTracker
import android.view.ViewGroup
import app.ralraro.ProfileLoginCallback
import app.ralraro.TextFlowFragment
import app.feed2.IssueArticlesProvider
import app.autotranslate.AutoTranslateDialog
import app.events.CatalogUpdateEvent
import app.di3.AppComponent
import app.download.ArticleOptions
import app.events.OnEventListener
import app.home2.PageListFragment
import app.payload.ResultPayload
import app.refresh.RefreshAction
import app.results.ResultCallback
import app.tasks.OnCompleteListener
import app.translation.TranslationDialogHelper.LanguageSelectedListener
import com.evsanor.pressreader.android.publications.databinding.OrderBinding
import app.util.DeviceUtils
import autotranslate.TranslationViewType
import com.evsanor.pressreader.android.core.catalog.CatalogUpdater
import com.evsanor.pressreader.android.view.OrderImageView
import android.view.View

/**
 * One callback object serving several listener interfaces; [target] and [payload]
 * hold the captured objects and are cast according to the invoked method.
 */
internal class MultiCallback(
    @JvmField val target: Any,
    @JvmField val payload: Any
) : OnEventListener,
    OrderImageView.OnImageSizedListener,
    OnCompleteListener,
    LanguageSelectedListener {

    override fun onComplete(error: Exception?) {
        // A non-null exception goes to onError; otherwise payload must be a ResultPayload passed
        // to onSuccess.
        if (error != null) {
            (target as ResultCallback).onError(error)
        } else {
            (target as ResultCallback).onSuccess(payload as ResultPayload)
        }
    }

    override fun onImageSized(targetView: OrderImageView) {
        val pageLoadBinding = payload as OrderBinding
        val fragment = target as PageListFragment
        // Margins are adjusted only when the fragment uses an offset and the binding has a header
        // view; the logo loader update below runs either way.
        if (fragment.useOffset && pageLoadBinding.headerView != null) {
            val imageHeight = targetView.measuredHeight
            // The usable header height is the measured header minus 40 density-scaled pixels. For
            // example, a 300 px header at density 2 gives 300 - 80 = 220.
            val headerHeight = (pageLoadBinding.headerView!!.measuredHeight
                    - (40 * DeviceUtils.density).toInt())
            var imageTopMargin = 0
            if (fragment.centerImage) {
                val offset = (headerHeight - imageHeight) / 2.0f
                // The image is centred in the usable height, and a negative offset clamps to zero.
                // With 220 usable and a 160 px image, the margin is 30; with a 260 px image, it is
                // 0.
                imageTopMargin = (if (0.0f < offset) offset else 0.0f).toInt()
            }
            val imageLayoutParams = targetView.layoutParams as ViewGroup.MarginLayoutParams
            imageLayoutParams.topMargin = imageTopMargin
            val frameLayoutParams =
                pageLoadBinding.imageFrame.layoutParams as ViewGroup.MarginLayoutParams
            // The frame gets the same top margin as the image, so both shift together.
            frameLayoutParams.topMargin = imageTopMargin
            targetView.requestLayout()
        }
        val logoLoader = pageLoadBinding.logoLoader
        if (logoLoader != null) {
            logoLoader.setLogoProgressVisibility(View.VISIBLE)
            // The progress indicator is always shown. The logo is visible only while the binding's
            // state is active, and otherwise invisible, so it keeps its space.
            logoLoader.setLogoVisibility(if (pageLoadBinding.state.isActive()) View.VISIBLE else View.INVISIBLE)
        }
    }

    override fun onEvent(sender: Any?, data: Any?) {
        val updater = target as CatalogUpdater
        val hubViewModel = payload as SubscriptionViewModel
        val event = sender as CatalogUpdateEvent?
        val th = data as Throwable?
        if (event?.catalog == updater) {
            hubViewModel.isLoading.value = false
            hubViewModel.showError()
        }
    }

    override fun onLanguageSelected(lang: ArticleOptions.Language) {
        val fragment = target as TextFlowFragment
        val originalLanguage = payload as ArticleOptions.Language
        val dataProvider: IssueArticlesProvider = fragment.dataProvider
        // Auto-detection is switched off only when the user picks a language different from the
        // current translation language.
        if (dataProvider.getTranslationLanguage() != lang) {
            dataProvider.autoDetectLanguage = false
        }
        dataProvider.setLanguage(lang.code)
        fragment.refreshFeed(RefreshAction(fragment, 3))
        // The auto-translate dialog is offered only when the image loader's autoTranslation allows
        // it for the original-to-selected pair in text view.
        if (AppComponent.getInstance().imageLoader.autoTranslation
                .shouldOfferAutoTranslation(
                    originalLanguage,
                    lang,
                    TranslationViewType.TEXT_VIEW
                )
        ) {
            AutoTranslateDialog().show(
                fragment.requireContext(), AutoTranslateDialog.AutoTranslateContent(originalLanguage, lang),
                AnalyticsTracker.DownloadEvent.DOWNLOADED_ISSUE, ProfileLoginCallback(fragment)
            )
        }
    }
}
