/*
 * Dispatches clicks for many screens through one listener, choosing the action by the type fixed
 * at construction and casting target to the object that action works on. Most branches make a
 * single call; the richer ones finish onboarding and navigate, open an issue or build payment
 * options from bundles, and toggle a video's full-screen mode. In that toggle, a private extension
 * on VideoView animates the change and flips its flag.
 */
package app.listeners

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import app.collections2.CollectionsFragment
import app.di3.AppComponent
import app.editing.EditState
import app.editing.NavigationEvent
import app.hub3.PublicationDetailsFragment
import app.navigation.PageNavigator
import app.onboarding.OemOnboardingFragment
import app.onboarding2.OnboardingStatusController
import app.webviewer.BaseControllerFragment as BackNavigableFragment
import app.translation.TranslationController
import app.ui.widgets.FullScreenUpdateListener
import app.util.DeviceUtils
import app.util.bundleOf
import app.util.collectionOf
import app.util.valueOrNull
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.core.GetIssuesResponse
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle
import com.evsanor.pressreader.android.iap.IapProduct
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import com.evsanor.pressreader.android.newspaperview.PageViewToolbar
import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView
import com.evsanor.pressreader.android.view.VideoView

class ViewClickHandler2(@JvmField val target: Any, @JvmField val type: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {
            0 -> (target as AuthorizationFragment).validateInputs()
            1 -> PageNavigator.getActivity((target as PageViewToolbar).context).onBackPressed()
            2 -> (target as CollectionsFragment).finish()
            3 -> {
                val fragment = target as OemOnboardingFragment
                val viewModel = fragment.viewModel
                // Onboarding is marked complete on the user and on the controller before any
                // navigation, even when no destination is chosen.
                AppComponent.get().user.completeOnboarding()
                OnboardingStatusController._instance.finishOnboarding(false)
                val selectedValue = viewModel.destination
                // With no destination, no navigation event is sent.
                if (selectedValue != null) {
                    // Passes whether nothing was selected, as back does, so the next screen can
                    // tell a skipped choice apart.
                    val isEditing = viewModel.uiState.value is EditState.InactiveEdit
                    viewModel.navigationEvent.setValue(NavigationEvent.Finish(selectedValue, isEditing))
                }
            }
            4 -> {
                val fragment = target as PublicationDetailsFragment
                // With openIssueDirectly set, the issue opens straight from its cid; otherwise
                // payment options are shown.
                if (fragment.viewModel.appConfiguration.settings.openIssueDirectly) {
                    val info = NewspaperInfo()
                    info.cid = fragment.viewModel.cid
                    fragment.openNewspaper(info, false, true, true)
                } else {
                    val navigator = AppComponent.get().navigator()
                    val dialogRouter = fragment.dialogRouter
                    val response = GetIssuesResponse()
                    val viewModel = fragment.viewModel
                    val cid = viewModel.cid
                    // Bundles are read only when a cid is known; an unset bundles state yields
                    // null.
                    val bundles = if (cid != null) {
                        valueOrNull(viewModel.bundleRepository.bundlesState.value) as List<Bundle>?
                    } else {
                        null
                    }
                    val available = if (cid != null && bundles != null) {
                        val cids = collectionOf(cid)
                        // a bundle qualifies when its product can be bought or when it includes this publication
                        bundles.filter { bundle ->
                            val hasProduct = bundle.productId != null
                            val isAvailable = bundle.isAvailable()
                            val includesPublication = bundle.includesAny(*cids.toTypedArray())
                            // A bundle with a product that is available qualifies; so does a
                            // bundle that includes the cid even without a product; an unavailable
                            // bundle with a product that does not include the cid is left out.
                            hasProduct && isAvailable || includesPublication
                        }
                    } else {
                        null
                    }
                    // Each qualifying bundle becomes an IapProduct with its flag set to false; a
                    // null list stays null.
                    val products = available?.map { bundle ->
                        IapProduct(
                            bundle.bundleId,
                            bundle.productId,
                            bundle.price,
                            false,
                            bundle.period,
                            bundle.trialPeriod,
                            bundle.description
                        )
                    }
                    // Products may be null when the cid or bundles are missing, and the payment
                    // options are still shown.
                    response.setProducts(products)
                    navigator.showPaymentOptions(dialogRouter, bundleOf("get_issues_result" to response))
                    // The analytics event is tracked after the payment options are requested, and
                    // only on this path.
                    AppComponent.get().analytics.trackEvent("subscribe_to_read", null)
                }
            }
            5 -> {
                val detailsView = target as ArticleDetailsView
                // Reads as (subscription required and offers enabled) or trial needed, so a needed
                // trial always opens the offer.
                if (detailsView.requiresSubscription() && detailsView.isBundleOffersEnabled() || detailsView.needsTrial()) {
                    ArticleDetailsView.openSubscriptionOffer(detailsView)
                }
            }
            6 -> {
                val controller = target as TranslationController
                // Existing translation state is reset before translating into the configured
                // target language.
                controller.reset()
                controller.translate(controller.settings.targetLanguage)
            }
            // With no router fragment, the click does nothing.
            7 -> (target as BackNavigableFragment).routerFragment?.handleBack()
            else -> (target as VideoView).execute()
        }
    }

    /**
     * In forced full screen, a click only cancels, and only if cancelable; otherwise it animates
     * between normal and full screen.
     */
    private fun VideoView.execute() {
        if (mForceFullScreen) {
            if (mCancelable) {
                mOnCancelListener.onCancel()
            }
        } else {
            val params = layoutParams as ViewGroup.MarginLayoutParams
            val fullScreenAnim =
                ValueAnimator.ofFloat(0f, 1f).setDuration(350)
            fullScreenAnim.interpolator = AccelerateInterpolator()
            fullScreenAnim.repeatCount = 0
            val displaySize = DeviceUtils.getDisplaySize(context)
            // The current size is saved only when entering full screen, so leaving keeps the size
            // saved on entry.
            if (!mFullScreen) {
                mVideoView.alpha = 1f
                mViewParams.width = params.width
                mViewParams.height = params.height
            }
            fullScreenAnim.addUpdateListener(
                FullScreenUpdateListener(
                    fullScreenAnim,
                    params,
                    this,
                    displaySize
                )
            )
            mFullScreenButton.setImageResource(R.drawable.am_fullscreen)
            fullScreenAnim.start()

            if (hideVideo) mVideoView.alpha = 0f
            // The flag flips only after the animation starts, so the steps above see the state
            // from before the click.
            mFullScreen = !mFullScreen
        }
    }
}
