/*
 * Shows the order screen for one publication issue, identified by a cid and a date taken from the
 * arguments. The constructor parses the date. onCreateView creates the view model and fills its
 * IssueSelection with service, linked account and subscription state. It then sizes the thumbnail
 * to fit the screen and binds each view-model stream to a view on the main thread, and each
 * control's clicks back to the view model. Every Rx subscription is added to the base fragment's
 * subscription. The activity is attached to the view model in onResume, and in onAttach once the
 * view model exists. cid and date are saved and restored across state loss.
 */
package app.more

import android.content.Context
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import app.analytics.DispatchConsumer2
import app.ralraro.ActionClickListener
import app.ixnotor.ui.ResultConsumer
import app.bundles.EventConsumer
import app.core.OrderHelper
import app.di3.AppComponent
import app.di6.AppComponentImpl
import app.di6.AppGraph
import app.download.DownloadClickListener
import app.library4.NewspaperIssueViewModel
import app.handler.ResultConsumer as OrderResultConsumer
import app.registration.DispatchingListener
import app.service2.ServiceAccounts
import app.service2.CdnUrls
import app.service2.ViewUpdateTask
import subscriptions.SubscriptionManager
import app.ui.DispatchCallback
import app.ui.ViewUpdateConsumer
import app.util.DeviceUtils
import app.webviewer.BaseControllerFragment
import com.google.android.material.button.MaterialButton
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.core.analytics.customprofiles.CallbackAdapter
import com.evsanor.pressreader.android.core.analytics.customprofiles.RxDispatcher
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo
import com.evsanor.pressreader.android.oem.publications.thumbnail.view.OrderThumbnailView
import com.evsanor.pressreader.android.thumbnail.NewspaperDownloadProgress
import com.evsanor.pressreader.android.view.CalendarView
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.operators.completable.CompletableFromSingle
import io.reactivex.schedulers.Schedulers

class OemOrderFragment : BaseControllerFragment {
    /**
     * Created in onCreateView. onAttach checks isInitialized because it can run before that.
     */
    lateinit var viewModel: NewspaperIssueViewModel

    private var hasLoaded: Boolean = false

    /**
     * Set from "new_order_cid" in the constructor and replaced by the saved value when state is
     * restored.
     */
    private var cid: String
    /**
     * Stays uninitialized when the argument date is missing or fails to parse. onCreateView then
     * takes the publication's own issue date if it has one.
     */
    lateinit var issueDate: Date

    /**
     * Bundle keys for onSaveInstanceState and onCreateView; the date is stored as epoch
     * milliseconds.
     */
    private val stateCidKey:String = "StateCidKey"
    private val stateIssueDateKey:String = "StateIssueDateKey"

    @JvmOverloads constructor(arguments: Bundle? = null) : super(arguments) {
        cid = args.getString("new_order_cid", null)
        val dateString = args.getString("new_order_date", null)

        try {
            // Expects an eight-digit year-month-day string parsed with the US locale. Any
            // exception, including one from a missing argument, is logged and leaves issueDate
            // unset.
            issueDate = SimpleDateFormat("yyyyMMdd", Locale.US).parse(dateString) as Date
        } catch (e:Exception) {
            Timber.tag("OemOrderFragment").e(e)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        val base = activityAsBase
        // The view model is made in onCreateView; onResume attaches the activity to it then.
        if (base != null && this::viewModel.isInitialized) {
            viewModel!!.attachActivity(base)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val appComponent = AppGraph.holder.get()

        appComponent?.let {
            viewModel = NewspaperIssueViewModel((it as AppComponentImpl).bannerProvider.get())
        }

        // Restored values override the constructor's. A missing cid becomes an empty string and a
        // missing date becomes Date(0).
        if (savedInstanceState != null) {
            cid = savedInstanceState.getString(stateCidKey, "")
            issueDate = Date(savedInstanceState.getLong(stateIssueDateKey))
        }

        val view = inflater.inflate(R.layout.oem_order_view, container, false)

        // Eat touch events
        view.setOnClickListener(app.ui.listener.NoOpClickListener.INSTANCE)

        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        val drawable = ContextCompat.getDrawable(toolbar.context, R.drawable.ic_arrow_back_black_24dp)

        // Resolves the theme's colorTintPrimary, and its value.data is used as the tint colour for
        // the back arrow.
        val value = TypedValue()
        toolbar.context.theme.resolveAttribute(R.attr.colorTintPrimary, value, true)
        // BlendModeColorFilter needs API 29 (Q). Older versions use the PorterDuff overload with
        // the same SRC_ATOP mode.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ) {

            drawable?.colorFilter = BlendModeColorFilter(value.data, BlendMode.SRC_ATOP)
        } else {
            drawable?.setColorFilter(value.data, PorterDuff.Mode.SRC_ATOP)
        }

        toolbar.navigationIcon = drawable
        toolbar.setNavigationOnClickListener { finish() }

        // The thumbnail box is half the screen width wide and the screen height minus 200 dp tall.
        val size = DeviceUtils.getScreenSize(view.context)
        val maxWidth = size.x / 2
        val maxHeight = size.y - (200 * DeviceUtils.density).toInt()

        // Load the requested issue, prepare its order and fit the thumbnail into the screen
        viewModel.setLoading(true)
        viewModel.newspaper = AppComponent.getInstance().newspaperRepository.getPublication(null, cid)
        // A link without a date (a title's page, order?cid=) orders the title's latest issue.
        if (!this::issueDate.isInitialized) {
            viewModel.newspaper.issueDate?.let { issueDate = it }
        }
        // In every case the publication ends up carrying the requested date. IssueDateInfo below
        // is built from the publication, so this assignment has to come before it.
        viewModel.newspaper.issueDate = issueDate
        viewModel.result = OrderHelper.IssueSelection()
        viewModel.result.cid = cid
        viewModel.result.issueDate = IssueDateInfo(viewModel.newspaper)
        viewModel.result.service = app.core.Services.getDefaultService()
        // Uses the service's own account when it has one, otherwise looks one up through
        // ServiceAccounts.
        if (viewModel.result.service.account == null) {
            viewModel.result.linkedAccount = ServiceAccounts.getAccount(viewModel.result.service)
        } else {
            viewModel.result.linkedAccount = viewModel.result.service.account
        }
        // selected is true only when a subscription for this cid exists on the chosen service.
        viewModel.result.selected =
            SubscriptionManager.findSubscription(viewModel.result.cid, viewModel.result.service) != null
        val newspaper = viewModel.newspaper
        // Takes the larger of the height and width ratios so both sides fit the box. For example,
        // a 1000×1500 preview in a 540×1700 box gives max(0.88, 1.85) = 1.85, which yields about
        // 540×810. A ratio below 1 enlarges the preview.
        val scale = Math.max(newspaper.previewHeight.toFloat() / maxHeight, newspaper.previewWidth.toFloat() / maxWidth)
        viewModel.thumbnailWidth = (newspaper.previewWidth / scale).toInt()
        viewModel.thumbnailHeight = (newspaper.previewHeight / scale).toInt()
        viewModel.isVisibleLiveData.onNext(viewModel.newspaper.isRadioSupported)
        viewModel.updateIssueInfo()
        viewModel.setLoading(false)
        // The calendar starts open unless the app settings hide it.
        viewModel.isCalendarOpenLiveData.onNext(!AppComponent.getInstance().config.appSettings.hideCalendar)
        viewModel.updateOrderButton()
        viewModel.updateDownloadState()
        // The thumbnail URL request runs on the io scheduler. doOnSuccess hands the URL to
        // ResultConsumer, then the Single is turned into a Completable, so ViewUpdateTask runs
        // once on the main thread when it completes.
        val serviceObservable = CdnUrls.getThumbnailUrl(AppComponent.getInstance().serviceManager.activeService)
            .doOnSuccess(ResultConsumer(viewModel, 4))
        subscription.add(
            CompletableFromSingle(serviceObservable).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(ViewUpdateTask(viewModel, this, view, 1))
        )

        val orderBtnListen = view.findViewById<View>(R.id.toolbar_listen)
        // Each stream below is observed on the main thread because its consumer is given a view or
        // this fragment.
        subscription.add(viewModel!!.isVisibleLiveData.observeOn(AndroidSchedulers.mainThread()).subscribe(EventConsumer(orderBtnListen, 4)))
        orderBtnListen.setOnClickListener(ListenClickListener(this, viewModel!!, 0))

        val ordercbSubscribe = view.findViewById<SwitchCompat>(R.id.order_cb_subscribe)
        subscription.add(viewModel!!.selectedLiveData.observeOn(AndroidSchedulers.mainThread()).subscribe(SubscribeStateConsumer(
            this, ordercbSubscribe, 0)))
        // selectedLiveData feeds SubscribeStateConsumer together with the switch, while user
        // toggles go to the view model through SettingsCheckedListener.
        ordercbSubscribe.setOnCheckedChangeListener(SettingsCheckedListener(this, viewModel!!))

        val calendar_view = view.findViewById<CalendarView>(R.id.calendar_view)
        subscription.add(viewModel!!.isCalendarOpenLiveData.observeOn(AndroidSchedulers.mainThread()).subscribe(ViewUpdateConsumer(
            viewModel!!, calendar_view, 1)))
        viewModel?.let {
            // Only the Date part of each date update is forwarded to RxDispatcher.
            subscription.add(it.dateLiveData.map { info -> info.date }.observeOn(AndroidSchedulers.mainThread()).subscribe(RxDispatcher(this, 1)))
        }

        val order_btn_ok = view.findViewById<MaterialButton>(R.id.order_btn_ok)
        subscription.add(viewModel!!.orderButtonLiveData.observeOn(AndroidSchedulers.mainThread()).subscribe(DispatchConsumer2(order_btn_ok,
            5)))
        order_btn_ok.setOnClickListener(ActionClickListener(viewModel!!, 1))

        val order_download_progress = view.findViewById<NewspaperDownloadProgress>(R.id.order_download_progress)
        subscription.add(viewModel!!.groupItemLiveData.observeOn(AndroidSchedulers.mainThread()).subscribe(DispatchCallback(order_download_progress, 6)))
        subscription.add(viewModel!!.dataChangedLiveData.observeOn(AndroidSchedulers.mainThread()).subscribe(ResultConsumer(order_download_progress, 3)))
        subscription.add(viewModel!!.downloadProgressLiveData.observeOn(AndroidSchedulers.mainThread()).subscribe(DispatchingListener(order_download_progress, 3)))

        order_download_progress.setOnClickListener(DownloadClickListener(viewModel!!, 5))
        subscription.add(viewModel!!.nameLiveData.observeOn(AndroidSchedulers.mainThread()).subscribe(CallbackAdapter(this, 2)))
        // dateLiveData has two subscribers: the mapped one above and this one, which receives the
        // full value.
        subscription.add(viewModel!!.dateLiveData.observeOn(AndroidSchedulers.mainThread()).subscribe(OrderResultConsumer(this,
            viewModel, 1
        )))

        // Writes the fitted size computed earlier into the thumbnail's existing layout params.
        view.findViewById<OrderThumbnailView>(R.id.thumbnailView).apply { layoutParams.width = viewModel.thumbnailWidth; layoutParams.height = viewModel.thumbnailHeight }

        return view
    }

    override fun onDestroy() {
        super.onDestroy()

        // The presenter host's disposable is cleared on both pause and destroy.
        viewModel!!.presenterHost.setDisposable(null)
    }

    override fun onPause() {
        super.onPause()

        viewModel!!.presenterHost.setDisposable(null)
    }

    override fun onResume() {
        super.onResume()

        val base = activityAsBase
        // Attaches again on every resume, and skips this when activityAsBase is null.
        if (base != null) {
            viewModel!!.attachActivity(base)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // issueDate must be initialized by this point. It is saved as milliseconds and rebuilt
        // with Date(long) in onCreateView.
        outState.putString(stateCidKey, cid)
        outState.putLong(stateIssueDateKey, issueDate.time)
    }

    companion object {
    }
}
