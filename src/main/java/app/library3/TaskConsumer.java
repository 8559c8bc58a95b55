/*
 * Rx consumer whose action is picked by kind; each kind casts the stored target and the received
 * value to its own types. Kind 0 rebuilds a library item's download task list and schedules it.
 * Kind 4 swaps in a newly opened page archive and hands finished cached pages to the page slider.
 * Kind 6 posts a video comment. The other kinds dismiss a dialog, reload view-model data, record a
 * featured query, show a translation error or clear cached JSON.
 */
package app.library3;

import android.app.AlertDialog;
import android.net.Uri;
import android.util.SparseArray;

import app.bus.EventBus;
import app.catalog3.CallbackDispatcher;
import app.catalog.IssuePage;
import app.catalog.newspapers.PublicationsViewModel;
import app.catalog5.FeaturedRepository;
import app.collections.CollectionsLoader;
import app.core.NetworkUtils;
import app.events.ArticleEvent;
import app.events.CatalogEvent;
import events.FeaturedChangedEvent;
import app.hotzone.HotzoneInfo;
import app.hub.PublicationsHubViewModel;
import app.service2.ReportReasons;
import streams.StreamUtils;
import app.translation.TranslationController;
import io.reactivex.functions.Consumer;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.analytics.customprofiles.ConsumerAdapter;
import com.evsanor.pressreader.android.core.net.RestRequest;
import com.evsanor.pressreader.android.pageslider.PageSliderController;
import com.evsanor.pressreader.android.pageslider.PageSliderViewController;
import com.evsanor.pressreader.android.reading.seltanix.comments.AddCommentView;

import ep.odyssey.PdfDocument;
import kotlin.jvm.internal.Intrinsics;
import pageslider.DispatchRunnable;
import videosource.VideoInfo;
import videosource.VideoResolverRegistry;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public final class TaskConsumer implements Consumer {
    public final int kind;
    public final Object target;

    public TaskConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        int i = kind;
        Object obj = target;
        switch (i) {
            case 0: {
                LibraryItemDownloader target = (LibraryItemDownloader) obj;
                Boolean keepCache = (Boolean) value;
                // When the value is false, nothing is requested or scheduled.
                if (keepCache) {
                    // While bit 4 is clear, the widget and cover are requested first, outside the
                    // task lock.
                    if ((target.getFlags() & 4) == 0) {
                        target.refreshWidget();
                        target.loadCover();
                    }
                    // Tasks are set up only for items that are not deleted, and only when the item
                    // is selected or cellular use is not allowed.
                    if (!target.item.isDeleted && (target.item.isSelected || !NetworkUtils.isCellularAllowed())) {
                        // Every change to the task list, and the scheduling loop below, runs under
                        // the list's lock, so all of them see one consistent list.
                        synchronized (target.tasks) {
                            // Layout step: in smart mode with bit 8 clear, an empty range list
                            // marks the layout done, and a non-empty one queues the layout task
                            // once. Otherwise the task is dropped, bit 0x400 is set and progress
                            // is refreshed.
                            if (((target.getFlags() & 8) == 0) && target.item.enableSmart) {
                                if (target.layoutDownload.pageRanges.isEmpty()) {
                                    target.removeTask(target.layoutDownload);
                                    File layout = target.item.getLayoutFile();
                                    // A missing layout file is written as a zip archive holding
                                    // one empty LOG entry. A write failure is only logged, and bit
                                    // 8 is set regardless.
                                    if (!layout.exists()) {
                                        ZipOutputStream stream;
                                        try {
                                            stream = new ZipOutputStream(new FileOutputStream(layout));
                                            stream.putNextEntry(new ZipEntry("LOG"));
                                            stream.closeEntry();
                                            stream.flush();
                                            stream.close();
                                        } catch (IOException e) {
                                            timber.log.Timber.e(e);
                                        }
                                    }
                                    target.item.flags.set(target.getFlags() | 8);
                                    target.item.updateFlags();
                                } else if (!target.tasks.contains(target.layoutDownload))
                                    target.tasks.add(target.layoutDownload);
                            } else {
                                target.removeTask(target.layoutDownload);
                                target.item.flags.set(target.getFlags() | 0x400);
                                target.item.updateFlags();
                                target.item.setProgress(target.computeProgress(), true);
                            }
                            // Cache step: in smart mode with bit 0x200 clear, a non-empty range
                            // list queues the cache task, while an empty one removes it and sets
                            // bit 0x200. In every other case the task is removed.
                            if (((target.getFlags() & 0x200) == 0) && target.item.enableSmart) {
                                if (!target.cacheDownload.pageRanges.isEmpty()) {
                                    if (!target.tasks.contains(target.cacheDownload))
                                        target.tasks.add(target.cacheDownload);
                                } else {
                                    target.removeTask(target.cacheDownload);
                                    target.item.flags.set(target.getFlags() | 0x200);
                                    target.item.updateFlags();
                                }
                            } else
                                target.removeTask(target.cacheDownload);

                            // The page, article, preview and thumbnail steps follow one rule:
                            // queue the task once when its bit is clear and it has page ranges,
                            // otherwise remove it. The contains check keeps a task from being
                            // listed twice.
                            if (((target.getFlags() & 0x800) == 0) && !target.pageDownload.pageRanges.isEmpty()) {
                                if (!target.tasks.contains(target.pageDownload))
                                    target.tasks.add(target.pageDownload);
                            } else
                                target.removeTask(target.pageDownload);

                            if (((target.getFlags() & 0x10) == 0) && !target.articleDownload.pageRanges.isEmpty()) {
                                if (!target.tasks.contains(target.articleDownload))
                                    target.tasks.add(target.articleDownload);
                            } else
                                target.removeTask(target.articleDownload);

                            // Only one of the preview task (bit 0x80) and the thumbnail task (bit
                            // 0x20) is considered, depending on whether PDF rendering is
                            // supported.
                            if (PdfDocument.isPDFSupported()) {
                                if (((target.getFlags() & 0x80) == 0) && !target.previewDownload.pageRanges.isEmpty()) {
                                    if (!target.tasks.contains(target.previewDownload))
                                        target.tasks.add(target.previewDownload);
                                } else
                                    target.removeTask(target.previewDownload);
                            } else {
                                if (((target.getFlags() & 0x20) == 0) && !target.thumbDownload.pageRanges.isEmpty()) {
                                    if (!target.tasks.contains(target.thumbDownload))
                                        target.tasks.add(target.thumbDownload);
                                } else
                                    target.removeTask(target.thumbDownload);
                            }
                            // Every task left in the list is scheduled, not only the ones added in
                            // this call.
                            for (LibraryItemDownloader.DownloadTask task : target.tasks) {
                                task.schedule();
                            }
                            // This break leaves the switch from inside the synchronized block,
                            // which releases the lock.
                            break;
                        }
                    }
                }
                break;
            }
            case 1: {
                // Kind 1 logs the error and dismisses the dialog.
                AlertDialog builder = (AlertDialog) obj;
                Throwable error = (Throwable) value;
                timber.log.Timber.e(error);
                builder.dismiss();
                break;
            }
            case 2:
                // Kinds 2 and 3 ignore the event's contents and only reload newspapers or
                // sections.
                final PublicationsHubViewModel hubViewModel = (PublicationsHubViewModel) obj;
                ArticleEvent it = (ArticleEvent) value;
                Intrinsics.checkNotNullParameter(hubViewModel, "this$0");
                hubViewModel.loadNewspapers();
                break;
            case 3: {
                final PublicationsViewModel publicationsViewModel = (PublicationsViewModel) obj;
                CatalogEvent it2 = (CatalogEvent) value;
                Intrinsics.checkNotNullParameter(publicationsViewModel, "this$0");
                publicationsViewModel.loadSections();
                break;
            }
            case 4: {
                PageSliderController target = (PageSliderController) obj;
                ZipFile zip = (ZipFile) value;
                // The previous archive is closed before the new one replaces it, so only one
                // archive stays referenced.
                StreamUtils.closeQuietly(target.zipFile);
                target.zipFile = zip;

                List<IssuePage> loaded = new ArrayList<>();
                synchronized (target.imageCache) {
                    androidx.collection.LruCache snapshot;
                    snapshot = target.imageCache;
                    Map map;
                    // Looping over a copy taken under the cache lock lets complete entries be
                    // removed from the live cache without disturbing the iteration.
                    synchronized (snapshot) {
                        map = new LinkedHashMap<>(snapshot.snapshot());
                    }
                    for (PageSliderController.CachedPage pair : ((Map<IssuePage, PageSliderController.CachedPage>) map).values()) {
                        // Complete pages are collected and evicted; incomplete ones stay cached.
                        if (pair.complete) {
                            loaded.add(pair.page);
                            target.imageCache.remove(pair.page);
                        }
                    }
                }
                // The collected pages are posted to the slider through the recycler view, and only
                // when at least one page was collected.
                if (!loaded.isEmpty()) {
                    PageSliderViewController controller = (PageSliderViewController) target;
                    controller.sliderView.pageRecycler.post(new DispatchRunnable(controller, loaded, 0));
                }
                break;
            }
            case 5: {
                FeaturedRepository target = (FeaturedRepository) obj;
                HotzoneInfo hotzone = (HotzoneInfo) value;
                Intrinsics.checkNotNullParameter(target, "this$0");
                // A null hotzone or a null value becomes an empty query string before the change
                // event is posted.
                String type = hotzone != null ? hotzone.value : null;
                if (type == null)
                    type = "";
                target.lastQuery = type;
                EventBus.instance.post(new FeaturedChangedEvent());
                break;
            }
            case 6: {
                AddCommentView target = (AddCommentView) obj;
                String url = (String) value;
                // Kind 6 sends the handler message first. It then resolves the video URL and
                // URL-encodes the URL, the video id, the title and the thumbnail URL into a form
                // body.
                target.handler.sendEmptyMessage(200004);
                io.reactivex.disposables.CompositeDisposable disposables = target.disposables;
                Service service = target.commentsThread.service;
                SparseArray<String> availableReasons = ReportReasons.REPORT_REASONS;
                VideoInfo videoInfo = VideoResolverRegistry.resolve(url);
                String params = "videoUrl=%s&videoId=%s&videoMetaType=%s&previewUrl=%s";
                // With url "v", for example, the body starts "videoUrl=v&videoId=", followed by
                // the encoded id.
                params = String.format(Locale.US, params, Uri.encode(url), Uri.encode(videoInfo.videoId), Uri.encode(videoInfo.title), Uri.encode(videoInfo.thumbnailUrl));
                RestRequest request = new RestRequest(service, "social/addcommentvideo");
                request.contentType = "application/x-www-form-urlencoded; charset=UTF-8";
                request.body = params;
                // The result is observed on the main thread. Success goes to ConsumerAdapter
                // together with the URL, and failure goes to CallbackDispatcher.
                io.reactivex.Single disposable = request.toSingle()
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
                ConsumerAdapter onSuccess = new ConsumerAdapter(target, url, 1);
                CallbackDispatcher onError = new CallbackDispatcher(target, 8);
                io.reactivex.internal.observers.ConsumerSingleObserver observer = new io.reactivex.internal.observers.ConsumerSingleObserver<>(onSuccess, onError);
                disposable.subscribe(observer);
                // Adding the observer to the view's disposables means that disposing them also
                // cancels this request.
                disposables.add(observer);
                break;
            }
            case 7: {
                TranslationController target = (TranslationController) obj;
                Throwable error = (Throwable) value;
                int viewType = TranslationController.viewType;
                // Progress is hidden before the error is shown.
                target.hideProgress();
                target.showError(error);
                break;
            }
            default:
                CollectionsLoader target = (CollectionsLoader) obj;
                // The default kind only clears the cached JSON.
                target.cachedJson = null;
                break;
        }
    }
}
