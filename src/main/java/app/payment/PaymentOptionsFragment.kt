/*
 * A dialog that lists ways to get access to an issue: in-app products from issuesResponse,
 * featured plans from a PaymentData state, a hotspot row and a sign-in link. onAttach stores the
 * view-model factory, and onCreateView restores the view model from the arguments, inflates one of
 * two layouts chosen by a boolean resource, binds the shared view fields and observes the view
 * model's navigation events and issue state. The PaymentData.showState extension rebuilds the
 * product rows from that state and from issuesResponse, then sets up the footer and sign-in links.
 * onDestroyView releases the trial presenter, the disposables bag and the payment helper's
 * subscriptions.
 */
package app.payment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.ixnotor.ActionClickListener
import app.core.CallbackAdapter
import app.di3.AppComponent
import app.di7.ComponentScope
import app.di7.ReaderComponent
import app.dispatch2.BaseActivity
import app.library2.IssueOpener
import app.listeners.ClickActionHandler
import app.payment3.PaymentData
import app.payment3.PaymentViewModel
import app.pricing.Offer
import androidx.core.content.ContextCompat as ColorDefaults
import app.rx.DisposableBag
import app.tasks.TaskScheduler
import app.text.ClickableMovementMethod
import app.trial.TrialPresenter
import app.ui.ClickHandler
import app.util.DeviceUtils
import app.animation.ViewUtils
import app.webviewer.BaseDialogFragment
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.core.GetIssuesResponse
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.iap.IapProduct
import com.evsanor.pressreader.android.view.URLSpanNoUnderline

/**
 * Lifecycle order matters: onAttach must set viewModelProvider before anything touches viewModel,
 * and showState relies on the view fields that onCreateView assigns.
 */
open class PaymentOptionsFragment : BaseDialogFragment() {

    /**
     * Assigned in onAttach. The viewModels delegate reads it lazily on first access, which happens
     * in onCreateView, so it is always set by then.
     */
    private lateinit var viewModelProvider: ViewModelProvider.Factory

    val viewModel: PaymentViewModel by viewModels { viewModelProvider }

    private lateinit var toolbar: Toolbar
    lateinit var progressBar: ProgressBar
    /**
     * productList, productView and productsParent are assigned in both layout branches of
     * onCreateView. Reading them before that throws UninitializedPropertyAccessException.
     */
    internal lateinit var productList: ViewGroup
    private lateinit var productView: ViewGroup
    internal lateinit var productsParent: ViewGroup
    /**
     * Taken from the "get_issues_result" argument. When null, populateProducts adds no rows, the
     * title is cleared and needsSignIn looks up a null service name.
     */
    @JvmField var issuesResponse: GetIssuesResponse? = null
    @JvmField var selectedProduct: Offer? = null
    /**
     * Created on demand by getPaymentHelper. onDestroyView disposes its parts but keeps the
     * reference, so later calls return the same instance.
     */
    private var paymentHelper: IssueOpener? = null
    private var productTitle: TextView? = null
    @JvmField var trialPresenter: TrialPresenter? = null
    /**
     * Cleared in onDestroyView, so subscriptions added here live no longer than the view.
     */
    @JvmField val disposables: DisposableBag = DisposableBag()

    /**
     * Adds one row per plan in issuesState to the featured_products container. Promo plans get
     * extra description lines and a subscribe button, and their price is hidden.
     */
    private fun populateFeaturedProducts(
        issuesState: PaymentData,
        view: View
    ) {
        // Nullable because a layout may lack this container. In that case run is skipped and no
        // plans are shown.
        val viewGroup: ViewGroup? = view.findViewById(R.id.featured_products)

        fun TextView.updateVisibility(condition: Boolean) {
            visibility = if (condition) View.VISIBLE else View.GONE
        }
        viewGroup?.run {
            // Rows are cleared first so that repeated states replace the list instead of appending
            // to it.
            removeAllViews()
            for (plan in issuesState.plans) {
                // The row is inflated against productView only to get layout params; it is then
                // added to the featured container with its own params.
                val infoView =
                    LayoutInflater.from(productView.context)
                        .inflate(R.layout.payment_product_info, productView, false)
                // One listener instance serves both the whole row and the promo subscribe button,
                // so both react to a tap in the same way.
                val clickListener = PlanClickListener(this@PaymentOptionsFragment, plan)
                val holder = ProductViewHolder(infoView)
                holder.titleView.text = plan.name
                holder.descriptionView.setText(R.string.product_unlimited_issues)
                holder.priceView.text = plan.price
                holder.descriptionView.updateVisibility(true)
                holder.priceView.updateVisibility(true)
                // Promo views stay in their layout defaults unless this branch shows them. That
                // works because every row is freshly inflated.
                if (plan.isPromo) {
                    val description =
                        plan.formatText(
                            infoView.resources.getString(R.string.pressreader_7day_trial_2018_list_description)
                        )
                    infoView.findViewById<TextView>(R.id.promo_description).apply {
                        text = description
                        updateVisibility(true)
                    }
                    val datePriceDescription =
                        plan.formatText(
                            infoView.resources.getString(R.string.pressreader_7day_trial_2018_list_description_date_price)
                        )
                    infoView.findViewById<TextView>(R.id.promo_description_date_price).apply {
                        text = datePriceDescription
                        updateVisibility(true)
                    }
                    holder.priceView.updateVisibility(false)
                    infoView.findViewById<View>(R.id.promo_subscribe).apply {
                        visibility = View.VISIBLE
                        setOnClickListener(clickListener)
                    }
                }
                holder.itemView.setOnClickListener(clickListener)
                val params =
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                // The bottom margin is 10 dp converted to pixels and truncated. For example,
                // density 2.0 gives 20 px and density 1.75 gives 17 px.
                params.bottomMargin = (10 * DeviceUtils.density).toInt()
                addView(infoView, params)
            }
        }
    }

    /**
     * Rebuilds productView with one "buy with Play" row per in-app product. A null or empty
     * product list leaves it empty.
     */
    private fun populateProducts() {
        val products = issuesResponse?.iapProducts
        with(productView) {
            removeAllViews()
            if (products != null && products.size > 0) {
                for (product in products) {
                    val view =
                        LayoutInflater.from(context).inflate(R.layout.payment_product_info, this, false)
                    val holder = ProductViewHolder(view)
                    val layoutParams =
                        holder.root.layoutParams as LinearLayout.LayoutParams
                    layoutParams.setMargins(0, (10 * DeviceUtils.density).toInt(), 0, 0)
                    fun TextView.updateVisibility(condition: Boolean) {
                        visibility = if (condition) View.VISIBLE else View.GONE
                    }

                    holder.titleView.setText(R.string.product_buy_with_play)
                    holder.descriptionView.text = product.description
                    holder.descriptionView.updateVisibility(true)
                    holder.priceView.text = product.formattedPrice
                    holder.priceView.updateVisibility(true)
                    holder.logoView.visibility = View.VISIBLE
                    // requireActivity is evaluated at tap time, so a tap after the fragment
                    // detaches would throw.
                    holder.itemView.setOnClickListener { viewModel.purchaseProduct(requireActivity(), product) }
                    addView(holder.root)
                }
            }
        }
    }

    /**
     * Sets the dialog title text. The close icon is optional: when the toolbar has no dialog_close
     * view, nothing is wired and the dialog has no close button.
     */
    private fun setupToolbar(
        rootView: View,
        title: String
    ) {
        toolbar = rootView.findViewById(R.id.toolbar)

        val headerTitle = rootView.findViewById<TextView>(R.id.dialog_title)
        headerTitle.text = title

        val headerClose = toolbar.findViewById<ImageView>(R.id.dialog_close)
        headerClose?.apply {
            setImageResource(R.drawable.ic_close)
            setOnClickListener {
                dismiss()
            }
        }
    }

    /**
     * The cast requires the fragment to be attached to a BaseActivity host when this is first
     * called. After that the cached helper is returned.
     */
    fun getPaymentHelper(): IssueOpener? {
        if (paymentHelper == null) {
            paymentHelper = AppComponent.instance.createPresenter(activity as BaseActivity)
        }
        return paymentHelper
    }

    /**
     * Needs a created view, since requireView throws otherwise. Each call fully rebuilds the
     * product and plan rows, so it can run once per emitted state.
     */
    open fun PaymentData.showState() {
        val view = requireView()

        productTitle?.text = issuesResponse?.issueTitle
        productView.removeAllViews()
        populateProducts()
        populateFeaturedProducts(this, view)

        // The product_find_access row is reused as a hotspot entry. Its visibility is controlled
        // separately, through product_find_access_layout below.
        ProductViewHolder(view.findViewById(R.id.product_find_access)).apply {
            logoView.visibility = View.VISIBLE
            titleView.setText(R.string.product_find_access)
            logoView.setImageResource(R.drawable.i_hotspot)
            logoView.setColorFilter(AppComponent.instance.appContext.resources.getColor(R.color.pressreader_main_green))
            itemView.setOnClickListener(ActionClickListener(this@PaymentOptionsFragment, 4))
        }

        view.findViewById<TextView>(R.id.product_footer).apply {
            // fromHtml is cast to Spannable so that removeUnderlines can modify the link spans in
            // place before the text is set.
            val footerText = Html.fromHtml(AppComponent.instance.appContext.getString(R.string.product_footer)) as Spannable
            URLSpanNoUnderline.removeUnderlines(footerText)
            text = footerText
            // LinkMovementMethod is needed for taps on the footer's HTML links to reach them.
            movementMethod = LinkMovementMethod.getInstance()
            setLinkTextColor(
                ColorDefaults.getColor(requireContext(), R.color.pressreader_main_green)
            )
        }

        // The hotspot entry is shown only when the hotspots config flag is enabled.
        view.findViewById<View>(R.id.product_find_access_layout).visibility =
            if (AppComponent.instance.config.hotSpots.enabled) View.VISIBLE else View.GONE

        setupTrialSignIn(view)
    }

    /**
     * Shows the sign-in container only when needsSignIn is true, and makes the link in the
     * sign_in_now text clickable.
     */
    private fun setupTrialSignIn(view: View) {
        view.findViewById<View>(R.id.product_sign_in_container).visibility = if (needsSignIn()) View.VISIBLE else View.GONE

        view.findViewById<TextView>(R.id.product_sign_in).apply {
            val spanned = Html.fromHtml(AppComponent.instance.appContext.getString(R.string.sign_in_now)) as Spannable
            URLSpanNoUnderline.removeUnderlines(spanned)
            text = spanned
            // Link taps go through a ClickableMovementMethod built around a CallbackAdapter that
            // wraps this fragment, not through the default link handling.
            movementMethod = ClickableMovementMethod.create(CallbackAdapter(this@PaymentOptionsFragment))
            setLinkTextColor(
                ColorDefaults.getColor(requireContext(), R.color.pressreader_main_green)
            )
        }
    }

    /**
     * Sign-in is needed when no service resolves for the response's service name, or when the
     * resolved service is a device account. A named, non-device service returns false.
     */
    private fun needsSignIn(): Boolean {
        val service: Service? =
            AppComponent.instance.search.getServiceOrDefault(issuesResponse?.service?.name)
        return service == null || service.isDeviceAccount
    }

    final override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // The result is passed to the view model after super, so both the fragment machinery and
        // the view model receive every result.
        super.onActivityResult(requestCode, resultCode, data)

        viewModel.onActivityResult(requestCode, resultCode, data)
    }

    final override fun onAttach(context: Context) {
        super.onAttach(context)

        // Resolved here so the factory exists before viewModel is first read in onCreateView.
        viewModelProvider = app.di6.AppGraph.holder.get().viewModelFactoryProvider.get()
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Missing arguments are replaced with an empty Bundle, so restoreBundle always gets a
        // non-null value.
        viewModel.restoreBundle(arguments ?: Bundle())
        // This resource decides between the full purchase layout and the no-purchase layout. Only
        // the first assigns productTitle and progressBar.
        val isPurchaseEnabled = resources.getBoolean(R.bool.enable_purchase_options)
        val rootView =
            if (isPurchaseEnabled) {
                inflater.inflate(R.layout.payment_options, container, false).apply {
                    setupToolbar(this, getString(R.string.select_product))

                    productTitle = findViewById(R.id.product_title)
                    productList = findViewById(R.id.products_items_view)
                    productView = productList.findViewById(R.id.products_view)
                    productsParent = findViewById(R.id.products_parent_view)
                    progressBar = findViewById(R.id.products_loading_view)

                    issuesResponse = arguments?.getParcelable("get_issues_result")
                }
            } else {
                // The no-purchase layout replaces the product list with fixed rows for nearby
                // gifts and sign-in. Each row is shown according to the same checks that showState
                // uses.
                inflater.inflate(R.layout.payment_options_nopayment, container, false).apply {
                    setupToolbar(this, getString(R.string.premium_content))

                    productList = findViewById(R.id.products_items_view)
                    productView = productList.findViewById(R.id.products_view)
                    productsParent = findViewById(R.id.products_view)

                    issuesResponse = arguments?.getParcelable("get_issues_result")

                    val findClick =
                        ProductViewHolder(findViewById(R.id.product_find_access)).apply {
                            logoView.visibility = View.VISIBLE
                            descriptionView.visibility = View.VISIBLE
                            titleView.setText(R.string.nearby_gifts)
                            descriptionView.setText(R.string.nearby_gifts_description)
                            logoView.setImageResource(R.drawable.i_hotspot)
                            logoView.setColorFilter(
                                AppComponent.instance.appContext.resources.getColor(
                                    R.color.pressreader_main_green
                                )
                            )
                            itemView.setOnClickListener(ActionClickListener(this@PaymentOptionsFragment, 4))
                        }
                    findClick.root.visibility = if (AppComponent.instance.config.hotSpots.enabled) View.VISIBLE else View.GONE

                    val signClick =
                        ProductViewHolder(findViewById(R.id.product_sign_in)).apply {
                            logoView.visibility = View.VISIBLE
                            descriptionView.visibility = View.VISIBLE
                            titleView.setText(R.string.sing_in)
                            descriptionView.setText(R.string.sing_in_description)
                            logoView.setImageResource(R.drawable.ic_user)
                            logoView.setColorFilter(AppComponent.instance.appContext.resources.getColor(R.color.pressreader_main_green))
                            // The sign-in row uses a ClickHandler with its own code, while the
                            // hotspot rows use ActionClickListener.
                            itemView.setOnClickListener(ClickHandler(this@PaymentOptionsFragment, 2))
                        }
                    signClick.root.visibility = if (needsSignIn()) View.VISIBLE else View.GONE
                }
            }
        ViewUtils.prepareRootView(rootView)

        // Both observers are bound to viewLifecycleOwner, so they stop delivering when the view is
        // destroyed and are registered again on each onCreateView.
        viewModel.navigationEvents.observe(viewLifecycleOwner, EventObserver(this))
        viewModel.issuesStateLiveData.observe(viewLifecycleOwner, ProductListObserver(this))

        return rootView
    }

    /**
     * Releases view-scoped work. The trial presenter is nulled, but the payment helper only has
     * its subscriptions disposed, its callback cleared and its progress dismissed.
     */
    final override fun onDestroyView() {
        super.onDestroyView()
        trialPresenter?.dispose()
        trialPresenter = null
        disposables.clear()
        paymentHelper?.let {
            it.loadSubscription?.dispose()
            it.pendingCallback = null
            it.reader?.dispose()
            it.loadingState?.dispose()
            it.dismissProgress()
        }
    }

    /**
     * A RecyclerView.ViewHolder used here only to group view lookups. Every view passed in must
     * contain all four ids, or the non-null properties throw during construction.
     */
    class ProductViewHolder(var root: View) : RecyclerView.ViewHolder(root) {
        val titleView: TextView = root.findViewById(R.id.product_title)
        val descriptionView: TextView = root.findViewById(R.id.product_description)
        val priceView: TextView = root.findViewById(R.id.product_price)
        val logoView: ImageView = root.findViewById(R.id.product_logo)
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
