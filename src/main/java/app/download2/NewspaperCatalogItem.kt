/*
 * Decides what a tap on a catalog issue does, possibly offering an auto-download prompt first.
 * bind opens a fully downloaded local copy at once and shows an error dialog when offline. Online,
 * it opens the issue directly unless auto-download is enabled, a default service exists and the
 * title has no subscription. In that case a prompt limited by a stored count and period may appear
 * instead. openIssue picks between a direct fetch, opening a document and opening by service,
 * driven by the flags fixed in the constructor. downloadWithRetry runs an asynchronous
 * subscription call through LoadCallback, which turns its result into dialogs or an onComplete
 * call.
 */
package app.download2

import app.dispatch2.BaseActivity
import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import app.di3.AppComponent
import app.core.NetworkUtils
import app.core.ServiceSettings
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import com.evsanor.pressreader.android.publications.model.Document
import app.library2.IssueOpener
import app.library2.OpenNewspaperHelper
import app.library3.IssueItem
import app.catalog3.Publication
import app.navigation.PageNavigator
import subscriptions.SubscriptionManager

open class NewspaperCatalogItem : NewspaperItem {
    /**
     * Set once in the constructor. opensDocument, together with alternateOpen, selects the direct
     * fetch in openIssue. autoDownloadEnabled allows the prompt in bind. showServiceName decides
     * whether openIssue passes the service name.
     */
    private val opensDocument: Boolean
    private val autoDownloadEnabled: Boolean
    private val showServiceName: Boolean

    constructor (
        newspaper: ServiceSettings,
        subscription: io.reactivex.disposables.CompositeDisposable,
        baseUrl: String,
        width: Int,
        height: Int,
        opensDocument: Boolean,
        autoDownloadEnabled: Boolean,
        showServiceName: Boolean,
        mode: NewspaperFilter.FilterMode,
    ) : super(
        newspaper,
        subscription,
        baseUrl,
        width,
        height,
        mode,
    ) {
        this.opensDocument = opensDocument
        this.autoDownloadEnabled = autoDownloadEnabled
        this.showServiceName = showServiceName
    }

    override fun bind(context: Context, view: View, alternateOpen: Boolean) {
        // Every dialog built in bind uses this themed context. The prompt's listeners also receive
        // the original context.
        val themedContext = ContextThemeWrapper(
            context,
            R.style.Theme_Pressreader_Info_Dialog_Alert
        )
        // A fully downloaded local copy opens at once, with no network check or prompt. A null
        // lookup counts as not downloaded.
        val localArchive: IssueItem? = AppComponent.getInstance().library.findItem(newspaper.cid, newspaper.issueDate)
        if (localArchive?.isFullyDownloaded==true) {
            openIssue(context, alternateOpen)
        } else if (NetworkUtils.isConnected()) {
            val service = app.core.Services.getDefaultService()
            // The prompt is considered only when auto-download is enabled, a default service
            // exists and the title has no subscription on that service. Any other case opens the
            // issue and returns.
            if (!autoDownloadEnabled || service ==null || SubscriptionManager.findSubscription(
                    newspaper.cid,
                    service
                ) != null
            ) {
                openIssue(context, alternateOpen)
                return
            }
            val userPreferences = AppComponent.getInstance().user
            val autoDownloadPromptAvailable: Boolean =
                if (!userPreferences.preferences.getBoolean("autodownload_prompt_dont_show", false)) {
                    val autoDownloadPrompt = userPreferences.appConfig.autoDownloadPrompt
                    val maxShowTimes = autoDownloadPrompt.maxShowTimes
                    val periodDays = autoDownloadPrompt.periodDays
                    val currentTimeMillis = System.currentTimeMillis()
                    // The shown counter starts over once the period has passed since the prompt was last shown
                    if (currentTimeMillis >= periodDays * 86400000L + userPreferences.preferences.getLong("autodownload_prompt_shown_date", 0L)) {
                        // Example: with periodDays 7 and a last showing on day 0, any tap from day
                        // 7 on sets the count back to zero. With no stored date, the comparison
                        // starts from 0.
                        userPreferences.preferences.edit().putInt("autodownload_prompt_shown_times", 0).apply()
                    }
                    val shownTimes = userPreferences.preferences.getInt("autodownload_prompt_shown_times", 0)
                    // Each showing increments the count and stamps the date, so the period is
                    // measured from the latest showing. A maxShowTimes of 0 or less never shows
                    // the prompt.
                    if (shownTimes < maxShowTimes) {
                        userPreferences.preferences.edit().putInt("autodownload_prompt_shown_times", shownTimes + 1).apply()
                        userPreferences.preferences.edit().putLong("autodownload_prompt_shown_date", currentTimeMillis).apply()
                        true
                    } else {
                        false
                    }
                } else {
                    false
                }
            if (autoDownloadPromptAvailable) {
                val hasSupplements = newspaper.hasSupplements()
                val promptPreferences = AppComponent.getInstance().user
                val maxTimes: Int = promptPreferences.appConfig.autoDownloadPrompt.maxShowTimes
                // This is read after the increment above, so the showing that reaches the limit is
                // the one with the don't-show-again button. Example: with a limit of 3, the first
                // two showings offer "maybe later" and the third offers "don't show this again".
                val shownMaximumTimes: Boolean =
                    promptPreferences.preferences.getInt("autodownload_prompt_shown_times", 0) >= maxTimes
                val builder = AlertDialog.Builder(themedContext)
                builder.setTitle(R.string.auto_download_new_issues_question)
                builder.setMessage(R.string.new_issues_will_be_automatically_downloaded)
                // Titles with supplements get two choices, main title with supplements or main
                // title only, each with its own listener. Other titles get a single auto-download
                // button.
                if (hasSupplements) {
                    builder.setNegativeButton(
                        R.string.main_title_and_supplements,
                        WrappedContextClickListener(
                            this,
                            themedContext,
                            service,
                            context,
                            alternateOpen
                        )
                    )
                    builder.setPositiveButton(
                        R.string.main_title_only,
                        WrappedContextNoAutoClickListener(
                            this,
                            themedContext,
                            service,
                            context,
                            alternateOpen
                        )
                    )
                } else {
                    builder.setPositiveButton(
                        R.string.auto_download,
                        WrappedContextRetryClickListener(
                            this,
                            themedContext,
                            service,
                            context,
                            alternateOpen
                        )
                    )
                }
                if (shownMaximumTimes) {
                    builder.setNeutralButton(
                        R.string.dont_show_this_again,
                        DontShowAgainClickListener(this, context, alternateOpen)
                    )
                } else {
                    builder.setNeutralButton(
                        R.string.maybe_later,
                        ConfirmDownloadClickListener(this, context, alternateOpen)
                    )
                }
                // This path does not call openIssue itself. Each button listener receives this
                // item and alternateOpen, and the download buttons also get both contexts and the
                // service.
                builder.show()
            } else {
                openIssue(context, alternateOpen)
            }
        } else {
            // When offline with no full local copy, only an error dialog is shown and the issue
            // does not open.
            val builder = AlertDialog.Builder(themedContext)
            builder.setTitle(R.string.error_no_internet_connection)
            builder.setMessage(R.string.offline_item_click_promt)
            builder.setPositiveButton(R.string.btn_ok, DismissClickListener.INSTANCE)
            builder.show()
        }
    }

    /**
     * Starts removeSubscriptionAsync for this title on the given service with fixed false and true
     * flags plus alternateOpen. onComplete runs on success or on cancel in the failure dialog, and
     * the retry listener receives it as well.
     */
    fun downloadWithRetry(
        context: Context,
        service: Service,
        alternateOpen: Boolean,
        onComplete: () -> Unit
    ) {
        SubscriptionManager.removeSubscriptionAsync(
            newspaper.cid,
            false,
            true,
            alternateOpen,
            service,
            LoadCallback(onComplete, context, this, service, alternateOpen)
        )
    }

    /**
     * The direct fetch applies only when opensDocument and alternateOpen are both true, and it
     * does nothing without a host. The other two routes cast newspaper to Publication, so every
     * item reaching them must be one.
     */
    fun openIssue(context: Context, alternateOpen: Boolean) {
        if (opensDocument && alternateOpen) {
            val host = PageNavigator.findHost(context)
            if (host != null) {
                val baseActivity = host as BaseActivity
                val publication = newspaper
                val info = NewspaperInfo()
                info.cid = publication.cid
                info.issueDate = publication.issueDate
                // The options carry only the cid and issue date, with openDirectly and skipChecks
                // both set.
                val effectiveOpenOptions = IssueOpener.OpenOptions(info)
                effectiveOpenOptions.openDirectly = true
                effectiveOpenOptions.skipChecks = true
                OpenNewspaperHelper.fetchAndOpen(
                    baseActivity,
                    effectiveOpenOptions,
                    null
                )
            }
        } else if ((newspaper as Publication).kind  == Publication.PublicationKind.Document) {
            var document =
                (newspaper as Publication).document
            // Without a stored document, one is built from the cid and title (empty when null).
            // Its reading direction is RTL for featured publications and LTR otherwise.
            if (document == null) document = Document(
                newspaper.cid,
                newspaper.title?:"",
                null,
                if ((newspaper as Publication).featured) "RTL" else "LTR",
                null, null, null
            )
            OpenNewspaperHelper.openDocument(context as BaseActivity, document)
        } else {
            val fragment = PageNavigator.findRouterFragment(context)
            if (fragment != null) {
                // The service name is passed only when showServiceName is set, otherwise null.
                // Nothing opens without a router fragment.
                AppComponent.getInstance().settingsStore.openIssueWithService(
                    fragment,
                    newspaper.cid,
                    if (showServiceName) (newspaper as Publication).serviceName else null,
                    newspaper.issueDate
                )
            }
        }
    }

    /**
     * On success it calls onComplete directly. On failure it shows a network error with the given
     * message: cancel calls onComplete, and retry hands everything to a CompletionClickListener.
     * The retry field holds whatever alternateOpen value downloadWithRetry passed.
     */
    class LoadCallback(
        private val onComplete: () -> Unit,
        private val context: Context,
        private val host: NewspaperCatalogItem,
        private val service: Service,
        private val retry: Boolean
    ) : SubscriptionManager.SubscriptionCallback {
        override fun onFailure(message: String) {
            val builder = AlertDialog.Builder(context)
            builder.setTitle(R.string.error_network_error)
            builder.setMessage(message)
            builder.setPositiveButton(
                R.string.btn_retry,
                CompletionClickListener(
                    host,
                    context,
                    service,
                    retry,
                    onComplete
                )
            )
            builder.setNegativeButton(R.string.btn_cancel, { _, _ -> onComplete() })
            builder.show()
        }

        override fun onSuccess() {
            onComplete()
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
        /** The same default state, under the name the dialog listeners read. */
        const val STATE_FLAG = DEFAULT_VALUE
    }
}
