/*
 * Implements one RxJava Consumer whose action is chosen by kind, with target cast to the type that
 * branch needs. The emitted value is treated as an error, a list, an event, or a flag, depending
 * on the branch. Some branches only log or show a message. Others change shared app objects
 * reached through AppComponent, FilterRepository, or static fields. Kinds 0 to 12 each have their
 * own branch, and every other kind falls into the SyncController branch.
 */
package app.dispatch2

import app.ui.AccountDetailsFragment
import android.app.NotificationManager
import android.widget.Toast
import app.catalog.Article
import autotranslate.AutoTranslatePresenter
import app.bundles.BundleLoader
import app.ui.callbacks.CancelDispatcher
import com.google.gson.JsonElement
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.NewspaperView
import com.evsanor.pressreader.android.core.catalog.CatalogUpdater
import com.evsanor.pressreader.android.core.downloading.DownloadService
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import app.di3.AppComponent
import app.library2.ItemHolder
import events.IssueEvent
import events.NetworkEvent
import filterbuttons.FilterRepository
import java.util.Locale
import app.library2.LibraryPresenter
import app.library2.OpenNewspaperHelper
import app.library2.IssueOpener.OpenOptions
import app.download.ArticleOptions
import app.home2.IssueOrderViewModel
import app.publications.hub.PublicationsHubViewModel
import app.radio2.PlayerViewModel
import app.radio2.RadioState
import app.service2.ArticleApi
import app.service2.CdnUrls
import sync.SyncController
import app.translation.TranslationDialogHelper
import app.webviewer.EventControllerFragment

/**
 * Shared consumer for reactive results and errors; [kind] selects which action runs on [target].
 */
class ResultHandler(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : io.reactivex.functions.Consumer<Any> {
    override fun accept(value: Any) {
        when (kind) {
            0 -> {
                val target = target as NewspaperView
                val throwable = value as Throwable
                target.errorReporter.report(throwable)
                val instance = timber.log.Timber.Forest
                // The tag is set right before logging so the error below is written under that
                // tag.
                instance.tag("LoadLayout")
                instance.e(throwable)
            }
            1 -> {
                val target = target as AccountDetailsFragment
                Toast.makeText(target.activity, (value as Throwable).message, Toast.LENGTH_SHORT).show()
            }
            2 -> (target as CatalogUpdater).saveIssues(value as List<app.catalog3.Publication>)
            3 -> {
                val target = target as BundleLoader
                // The service is refreshed only when the event's service is active. Inactive
                // services are ignored.
                if ((value as NetworkEvent).service.active) {
                    target.refreshService()
                }
            }
            4 -> {
                val target = target as DownloadService
                val itemHolder = value as ItemHolder
                val downloadNotifier = target.downloadNotifier
                val baseContext = target.getBaseContext()
                val item = itemHolder.item
                // A notification is built only when the app setting autoDownload is false.
                // Otherwise nothing happens here.
                if (!AppComponent.getInstance().getConfig().appSettings.autoDownload) {
                    val settingsStore = AppComponent.getInstance().getSettingsStore()
                    val fileManager = AppComponent.getInstance().getFileManager()
                    val appContext = AppComponent.getInstance().context
                    // The settings store's fragment factory is reset before the notification is
                    // assembled.
                    settingsStore.fragmentFactory.reset()
                    val string = baseContext.getString(R.string.auto_download_issue_available, item.getTitle())
                    val localized = item.localize(baseContext.getString(R.string.date_format_1), Locale.getDefault())
                    val buildNotification = fileManager.buildNotification(appContext, null, "MyLibraryFragment", string, localized, "com.evsanor.pressreader.android.channel_download")
                    buildNotification.setAutoCancel(true)
                    // The channel id from the download notifier replaces the one passed to
                    // buildNotification.
                    buildNotification.setChannelId(downloadNotifier.channelIdFor(1))
                    (baseContext.getSystemService("notification") as NotificationManager).notify(item.getIssueId().hashCode(), buildNotification.build())
                }
            }
            5 -> {
                val str = target as String
                val article = value as Article
                // The article is added to the shared static cache under a key combining the target
                // string and the article.
                ArticleApi.articleCache.add(ArticleApi.ArticleKey(str, article))
            }
            6 -> {
                (target as AutoTranslatePresenter).loadServiceAndRefresh()
            }
            7 -> {
                val target = target as EventControllerFragment
                val issueEvent = value as IssueEvent
                val item2 = issueEvent.item
                val cid = item2.cid
                val date = item2.issueDate
                // The local issue is deleted first. It is then fetched and opened again by its cid
                // and issue date.
                item2.deleteIssue()
                val activityAsBase = target.activityAsBase
                val create = NewspaperInfo.create(cid, date)
                OpenNewspaperHelper.fetchAndOpen(activityAsBase, OpenOptions(create), null)
            }
            8 -> {
                val target = target as LibraryPresenter
                try {
                    // Errors thrown by onStart are logged here instead of reaching the stream's
                    // error handler.
                    target.onStart()
                } catch (e: Throwable) {
                    timber.log.Timber.e(e)
                }
            }
            9 -> {
                val target = target as PublicationsHubViewModel
                val bool = value as Boolean
                val instance = FilterRepository.getInstance()
                // Each of the three caches is trimmed while holding its own lock. A failure in one
                // is logged and does not stop the others.
                synchronized(instance.bannerCache) {
                    try {
                        instance.bannerCache.cache.trimToSize(-1)
                    } catch (e2: Throwable) {
                        timber.log.Timber.e(e2)
                    }
                }
                synchronized(instance.typeCache) {
                    try {
                        instance.typeCache.cache.trimToSize(-1)
                    } catch (e3: Throwable) {
                        timber.log.Timber.e(e3)
                    }
                }
                synchronized(instance.recommendationCache) {
                    try {
                        instance.recommendationCache.cache.trimToSize(-1)
                    } catch (e4: Throwable) {
                        timber.log.Timber.e(e4)
                    }
                }
                if (target.getCurrentService() != null) {
                    // blockingGet waits for the thumbnail URLs on the thread running accept,
                    // before categories load.
                    target.searchQuery = CdnUrls.thumbnailUrls(target.getCurrentService()).blockingGet()
                }
                target.loadCategories(bool)
            }
            10 -> {
                val target = target as PlayerViewModel
                // The player is reset before its state is set to the error state.
                target.reset()
                target.updateState(RadioState.Error.INSTANCE)
            }
            11 -> {
                val target = target as TranslationDialogHelper
                val jsonElement = value as JsonElement
                // The translation options go into a static field shared by every
                // TranslationDialogHelper, and they must be set before the dialog is shown.
                TranslationDialogHelper.translationManager = ArticleOptions(jsonElement.asJsonObject.getAsJsonObject("translation"))
                target.showTranslationDialog()
            }
            12 -> {
                val target = target as IssueOrderViewModel
                // The newspaper is loaded once no service's catalog is still loading.
                if (!target.hasUnloadedCatalog()) {
                    target.loadNewspaper()
                }
            }
            else -> {
                val target = target as SyncController<*>
                // The emitted value is wrapped in a CancelDispatcher of kind 2 and handed to the
                // progress dialog, which is stored on the controller.
                target.dialog = AppComponent.getInstance().getFileManager().showIndeterminateProgress(target.context, target.context.getString(target.messageId), CancelDispatcher(value, 2))
            }
        }
    }
}
