/*
 * A single dispatcher that implements both RxJava Consumer and BiConsumer; the kind stored with
 * the target selects which branch runs. Each branch casts the target and the emitted values to the
 * types it expects, so a mismatched pairing fails with ClassCastException. The one-argument
 * branches cover account lists, reachability caching, feed load errors, PDF tile rendering, hub
 * section loading, library selection mode, hub rebuilds, subscription errors, playback setup,
 * collection picks and masthead display. The two-argument branches receive a value and an error
 * together, for payment issues, opening documents and issue ordering.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.newspaperview.BaseRenderView;
import com.evsanor.pressreader.android.publications.model.Document;
import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

import ep.odyssey.PdfDocument;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import app.di3.AppComponent;
import app.ralraro.BookmarksFragment;
import app.ralraro.ServiceProfileCallback;
import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;
import commands.CollectionCommand;
import issues.LocalIssueState;
import app.core.Result;
import app.core.ServiceReachability;
import dialogs.CollectionPickerDialog;
import events.ServiceChangedEvent;
import app.events.ServiceEvent;
import extensions.ResultUtils;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.BiConsumer;
import hub.CidMapper;
import hubstate.NewspaperHubState;
import app.hub.ServiceLoadCallback;
import app.hub.RefreshCallback;
import app.library3.IssueItem;
import app.library4.MyLibraryViewModel;
import app.article2.ArticleFeedViewModel;
import logging.Logger;
import toc.MastheadPopup;
import app.home2.IssueOrderViewModel;
import app.payment3.PaymentViewModel;
import app.reader.ArticleInfo;
import app.reader.ArticleNavigator;
import app.reader.RadioPreconditions;
import app.publications.hub.PublicationsHubViewModel;
import app.publications.hub.SubscriptionViewModel;
import app.flow.IssuePlayer;
import render.DocumentCache;
import sections.HubSection;
import app.mylibrary.LongClickEvent;
import kotlin.text.StringsKt;
import app.catalog3.Publication;
import kotlin.Pair;
import kotlin.Pair;
import android.view.View;

public final class TaskCallback implements Consumer, BiConsumer {
    /**
     * The same kind value selects different branches in the two accept methods: for example, 0
     * means account details in accept(Object) but payment in accept(Object, Object).
     */
    public final int kind;
    public final Object target;

    public TaskCallback(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                AccountDetailsFragment accountFragment = (AccountDetailsFragment) this.target;
                Pair pair = (Pair) obj;
                // pair.first must be a Map whose values become the item list and pair.second the
                // lookup by id; both are replaced before refreshSections reads them.
                accountFragment.socialAccounts = ((Map) pair.getFirst()).values();
                accountFragment.socialAccountsById = (Map) pair.getSecond();
                accountFragment.refreshSections();
                return;
            case 1:
                ServiceReachability registry = (ServiceReachability) this.target;
                ServiceEvent serviceEvent = (ServiceEvent) obj;
                Service eventService = serviceEvent.service;
                // Events that carry no service are ignored entirely, and no refresh is requested
                // for them.
                if (eventService != null) {
                    boolean removed;
                    // Removal happens under the list's own lock because other threads touch
                    // cachedServices too; listeners are notified only when the service was
                    // actually cached.
                    synchronized (registry.cachedServices) {
                        removed = registry.cachedServices.remove(eventService);
                    }
                    if (removed) {
                        ServiceReachability.notifyChanged(registry);
                    }
                    // A refresh is requested whether or not the service was in the cache.
                    ServiceReachability.requestRefresh(registry);
                }
                return;
            case 2:
                ArticleFeedViewModel listingViewModel = (ArticleFeedViewModel) this.target;
                Throwable loadError = (Throwable) obj;
                // The loading flag is cleared on error, so it does not stay set after a failed
                // load; the error is then logged.
                listingViewModel.isLoadingMore = false;
                Logger.forest.error(loadError);
                return;
            case 3:
                BaseRenderView.TileRenderer renderer = (BaseRenderView.TileRenderer) this.target;
                BaseRenderView.Tile tile = (BaseRenderView.Tile) obj;
                // A tile is rendered only when it is non-null and visible, its page document is
                // available, it is neither the tile already drawn nor the one in progress, and it
                // is still the latest requested tile. If any check fails, nothing happens, not
                // even an invalidate.
                if (tile != null && renderer.isTileVisible(tile, renderer.visibleArea)) {
                    DocumentCache documents = renderer.view.documents;
                    if (documents != null && documents.getDocument(tile.page, true) != null
                            && !tile.equals(renderer.renderedTile) && !tile.equals(renderer.renderingTile)
                            && tile.equals(renderer.requestedTile)) {
                        // Priority 1 is Thread.MIN_PRIORITY, so the thread doing this render
                        // yields to other threads.
                        Thread.currentThread().setPriority(1);
                        // renderingTile is set before the slow work, so a repeated request for the
                        // same tile fails the check above until it is cleared at the end.
                        renderer.renderingTile = tile;
                        PdfDocument pdfDocument = renderer.view.documents.getDocument(tile.page, true);
                        // This is the page size at the tile scale, truncated to int: a page 600
                        // units wide at scale 1.5 gives 900. The two values are used only when
                        // overlays are drawn.
                        int pageWidth = (int) (pdfDocument.getWidth(tile.page) * tile.scale);
                        int pageHeight = (int) (pdfDocument.getHeight(tile.page) * tile.scale);
                        int viewWidth = renderer.view.getWidth();
                        int viewHeight = renderer.view.getHeight();
                        Bitmap bitmap = null;
                        // A view that has not been laid out yet (zero width or height) gets no
                        // bitmap, so rendering is skipped, but renderingTile is still cleared
                        // below.
                        if (viewWidth > 0 && viewHeight > 0) {
                            // The tile bitmap covers the view rounded up to 256px blocks plus one extra block
                            int bitmapHeight = (int) (Math.ceil(viewHeight / 256.0F) + 1.0) * 256;
                            // Example for a 1080x1920 view: ceil(1080/256) is 5, plus one gives 6
                            // blocks, so the width is 1536; ceil(1920/256) is 8, plus one gives 9
                            // blocks, so the height is 2304.
                            int bitmapWidth = (int) (Math.ceil(viewWidth / 256.0F) + 1.0) * 256;
                            Bitmap currentBitmap = renderer.tileBitmap;
                            boolean created = true;
                            // The existing bitmap is reused unless it is missing or recycled, or
                            // unless both its width and height differ; with &&, a bitmap that
                            // matches in only one dimension is kept.
                            if (currentBitmap == null || currentBitmap.isRecycled()
                                    || renderer.tileBitmap.getWidth() != bitmapWidth && renderer.tileBitmap.getHeight() != bitmapHeight) {
                                try {
                                    renderer.tileBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
                                    // -1 is the ARGB int for opaque white, so a new tile bitmap
                                    // starts out white.
                                    new Canvas(renderer.tileBitmap).drawColor(-1);
                                } catch (OutOfMemoryError outOfMemoryError) {
                                    Logger.error(outOfMemoryError);
                                    created = false;
                                } catch (Exception exception) {
                                    Logger.error(exception);
                                    created = false;
                                }
                            }
                            if (created) {
                                bitmap = renderer.tileBitmap;
                            }
                        }
                        if (bitmap != null) {
                            // requestedTile is checked again because a newer request may have
                            // replaced it while the bitmap was being prepared; for a stale tile,
                            // the bitmap is recycled without being used.
                            if (tile.equals(renderer.requestedTile)) {
                                boolean rendered = false;
                                // Rendering holds the renderer's monitor. The document is fetched
                                // again inside it and skipped if it has been released, so no page
                                // is drawn from a released document.
                                synchronized (renderer) {
                                    PdfDocument document = renderer.view.documents.getDocument(tile.page, true);
                                    if (document != null && !document.isReleased()) {
                                        // The copy is taken before bitmap is cleared, so it keeps
                                        // the bitmap's previous pixels. Watermark text is drawn
                                        // onto the copy, which is then composited over the render
                                        // using watermarkLayerPaint.
                                        Bitmap copy = bitmap.copy(bitmap.getConfig(), true);
                                        Canvas canvas = new Canvas(copy);
                                        Canvas tileCanvas = new Canvas(bitmap);
                                        tileCanvas.drawColor(-1);
                                        Rect rect = tile.rect;
                                        File cacheDir = BaseRenderView.getTileCacheDir(renderer.view);
                                        File pageDir = new File(cacheDir, String.valueOf(tile.page));
                                        // The cache path is a folder for the page, then a name
                                        // built from the scale as a whole percentage and the
                                        // rect's toString; for example, scale 1.5 gives
                                        // "tile-150-" followed by the rect text.
                                        File tileFile = new File(pageDir, String.format(Locale.US, "tile-%.0f-%s", Float.valueOf(tile.scale * 100.0F), tile.rect));
                                        boolean cached = false;
                                        // An absent or empty file leads to a live render, and so
                                        // does a file that fails to decode, because cached then
                                        // stays false.
                                        if (tileFile.exists() && tileFile.length() > 0L) {
                                            try {
                                                BitmapFactory.Options options = new BitmapFactory.Options();
                                                // The cached tile is decoded as RGB_565, which uses
                                                // half the memory of ARGB_8888, and is drawn at the
                                                // origin of the ARGB_8888 tile bitmap.
                                                options.inPreferredConfig = Bitmap.Config.RGB_565;
                                                Bitmap decodedTile = BitmapFactory.decodeFile(tileFile.getAbsolutePath(), options);
                                                if (decodedTile != null) {
                                                    tileCanvas.drawBitmap(decodedTile, 0.0F, 0.0F, null);
                                                    cached = true;
                                                }
                                            } catch (Throwable throwable) {
                                                Logger.error(throwable);
                                            }
                                        }
                                        if (cached) {
                                            rendered = true;
                                        } else {
                                            boolean slow = false;
                                            try {
                                                long startTime = System.currentTimeMillis();
                                                // The tile rect's left, top, width and height are
                                                // passed with the tile scale for both axes; the
                                                // boolean result says whether the slice was drawn.
                                                rendered = document.renderPageSliceToBitmapWithBackground(bitmap, tile.page, rect.left, rect.top,
                                                        rect.width(), rect.height(), tile.scale, tile.scale, renderer.view.pageBackground);
                                                // Only renders that took longer than one second are
                                                // written to the tile cache, so faster pages are
                                                // rendered live again the next time.
                                                slow = System.currentTimeMillis() - startTime > 1000L;
                                                if (rendered && AppComponent.getInstance().getConfig().features.watermarkEnabled) {
                                                    Service watermarkService = AppComponent.getInstance().getSearch()
                                                            .getService(renderer.view.pageStore.issue.getServiceName());
                                                    String watermark = renderer.view.watermarkProvider.getText(watermarkService);
                                                    // Stamp the watermark text once per 512px cell with a small random offset
                                                    for (int column = 0; column < bitmap.getWidth() / 512 + 1; column++) {
                                                        // A 1536x2304 bitmap gives 1536/512+1 = 4 columns
                                                        // and 2304/512+1 = 5 rows, so 20 stamps.
                                                        for (int row = 0; row < bitmap.getHeight() / 512 + 1; row++) {
                                                            int columnJitter = column == 0 ? 0 : 50;
                                                            // Column 0 gets x in 0..49, and each later column
                                                            // gets column*512 plus an offset in -50..49; column
                                                            // 2, for example, spans 974..1073. Rows are offset
                                                            // the same way below a first baseline at the text
                                                            // size.
                                                            float x = new Random().nextInt(columnJitter + 50) - columnJitter + column * 512;
                                                            float y = renderer.view.watermarkPaint.getTextSize() + row * 512;
                                                            int rowJitter = row == 0 ? 0 : 50;
                                                            int offset = new Random().nextInt(rowJitter + 50);
                                                            canvas.drawText(watermark, x, y + (offset - rowJitter), renderer.view.watermarkPaint);
                                                        }
                                                    }
                                                    tileCanvas.drawBitmap(copy, 0.0F, 0.0F, renderer.view.watermarkLayerPaint);
                                                }
                                            } catch (Exception exception) {
                                                Logger.error(exception);
                                                rendered = false;
                                            }
                                            if (rendered && slow) {
                                                try {
                                                    // A failed write to the cache is only logged; the
                                                    // rendered tile is still used.
                                                    BaseRenderView.saveTile(renderer.view, bitmap, tileFile);
                                                } catch (Throwable throwable) {
                                                    Logger.error(throwable);
                                                }
                                            }
                                        }
                                    }
                                }
                                // Overlays whose bounds intersect the tile rect are drawn over the
                                // new bitmap; changed becomes true only if at least one of them
                                // returns an image.
                                if (rendered) {
                                    boolean changed = false;
                                    if (tile.overlays.size() > 0) {
                                        for (BaseRenderView.Overlay overlay : tile.overlays) {
                                            Rect bounds = overlay.bounds;
                                            if (bounds != null && Rect.intersects(tile.rect, bounds)) {
                                                overlay.image = renderer.renderOverlay(overlay, bitmap, tile.rect, pageWidth, pageHeight);
                                                changed |= overlay.image != null;
                                            }
                                        }
                                    }
                                    // The shared tileBitmap is recycled after each render, so the
                                    // reuse check above allocates a new one for the next tile.
                                    bitmap.recycle();
                                    // renderedTile is updated only when an overlay image was
                                    // produced, a listener is set, the tile is still visible and
                                    // the tile is not partial. Otherwise the same tile can pass
                                    // the not-already-rendered check again.
                                    if (changed && renderer.listener != null && renderer.isTileVisible(tile, renderer.visibleArea)
                                            && !tile.isPartial()) {
                                        renderer.renderedTile = tile;
                                    }
                                }
                            } else {
                                bitmap.recycle();
                            }
                        }
                        // This runs on every path past the first checks, even when no bitmap was
                        // available; postInvalidate can be called from a thread other than the UI
                        // thread.
                        renderer.renderingTile = null;
                        renderer.view.postInvalidate();
                    }
                }
                return;
            case 4:
                app.hub.PublicationsHubViewModel hubViewModel = (app.hub.PublicationsHubViewModel) this.target;
                NewspaperHubState hubSection = (NewspaperHubState) obj;
                // When hasNewspapers is true, each newspaper is loaded separately; when it is null
                // or false, the combined path further down is taken.
                Boolean loadIndividually = hubViewModel.hasNewspapers;
                if (loadIndividually != null && loadIndividually) {
                    // The section is published as a Data result before any issue lookups run, so
                    // observers already have the newspaper list.
                    hubViewModel.sectionState.setValue(new Result.Data<>(hubSection, 2));
                    Service currentService = AppComponent.getInstance().getSearch().getCurrentService();
                    // If there is no current service, nothing else happens and the Data result
                    // stays published.
                    if (currentService != null) {
                        // The section is read back from the LiveData just set on the main thread.
                        NewspaperHubState currentSection = (NewspaperHubState) ResultUtils.getData(hubViewModel.sectionState.getValue());
                        List list = currentSection != null ? currentSection.newspapers : null;
                        if (list == null) {
                            list = EmptyList.INSTANCE;
                        }
                        // An empty newspaper list ends loading at once with a Success result for
                        // the same section.
                        if (list.isEmpty()) {
                            NewspaperHubState loadedSection = (NewspaperHubState) ResultUtils.getData(hubViewModel.sectionState.getValue());
                            if (loadedSection != null) {
                                hubViewModel.sectionState.postValue(new Result.Success<>(loadedSection, false));
                                return;
                            }
                        }
                        // Each newspaper is looked up under its own (service, cid) key. A Success
                        // result is applied immediately; the first Error result is applied and
                        // stops the loop, so later newspapers are never requested. Other results
                        // are left to the ServiceLoadCallback passed with the key.
                        Iterator<HubItem.Newspaper> it = ((List<HubItem.Newspaper>) list).iterator();
                        while (true) {
                            if (it.hasNext()) {
                                HubItem.Newspaper newspaper = it.next();
                                Pair key = new Pair<>(currentService, newspaper.getNewspaper().cid);
                                Result<List<Publication>> result = hubViewModel.latestIssuesCount.getIssues(key, new ServiceLoadCallback(hubViewModel, key));
                                if (!(result instanceof Result.Error)) {
                                    if (result instanceof Result.Success) {
                                        hubViewModel.onCidNewspapersLoaded(result, key);
                                    }
                                } else {
                                    hubViewModel.onCidNewspapersLoaded(result, key);
                                    return;
                                }
                            } else {
                                return;
                            }
                        }
                    }
                } else if (hubSection.newspapers.isEmpty()) {
                    hubViewModel.sectionState.postValue(new Result.Success<>(hubSection, false));
                } else if (hubViewModel.isOemHome) {
                    hubViewModel.sectionState.postValue(new Result.Success<>(hubSection, false));
                } else {
                    hubViewModel.sectionState.setValue(new Result.Data<>(hubSection, 2));
                    Service refreshService = AppComponent.getInstance().getSearch().getCurrentService();
                    if (refreshService != null) {
                        NewspaperHubState refreshSection = (NewspaperHubState) ResultUtils.getData(hubViewModel.sectionState.getValue());
                        List refreshList = refreshSection != null ? refreshSection.newspapers : null;
                        if (refreshList == null) {
                            refreshList = EmptyList.INSTANCE;
                        }
                        // The key is the service plus the cids joined by commas; the joined
                        // string is built by joinToString with CidMapper.
                        Pair refreshKey = new Pair<>(refreshService, CollectionsKt.joinToString(refreshList, ",", "", "", -1, "...", CidMapper.INSTANCE));
                        Result<List<Publication>> refreshResult = hubViewModel.latestIssuesCount.getIssues(refreshKey, new RefreshCallback(hubViewModel));
                        // Only a result that already holds data is applied here; RefreshCallback
                        // is the callback handed to getIssues together with the key.
                        if (refreshResult != null && ResultUtils.hasData(refreshResult)) {
                            hubViewModel.onNewspapersLoaded(refreshResult);
                        }
                    }
                }
                return;
            case 5:
                MyLibraryViewModel libraryViewModel = (MyLibraryViewModel) this.target;
                LongClickEvent selectionEvent = (LongClickEvent) obj;
                // The long-click event's content is not read: any long-click turns selection mode
                // on and emits true to subscribers.
                libraryViewModel.isSelectionMode = true;
                libraryViewModel.selectionModeLiveData.onNext(Boolean.TRUE);
                return;
            case 6:
                PublicationsHubViewModel publicationsHubViewModel = (PublicationsHubViewModel) this.target;
                ServiceChangedEvent changedEvent = (ServiceChangedEvent) obj;
                // The event's content is unused, so any service change triggers buildSections.
                publicationsHubViewModel.buildSections();
                return;
            case 7:
                SubscriptionViewModel subscriptionViewModel = (SubscriptionViewModel) this.target;
                app.events.RefreshEvent subscriptionEvent = (app.events.RefreshEvent) obj;
                // The refresh event's content is unused; receiving one is enough to call
                // showError.
                subscriptionViewModel.showError();
                return;
            case 8:
                IssuePlayer issuePlayer = (IssuePlayer) this.target;
                ArticleNavigator navigator = (ArticleNavigator) obj;
                // The navigator receives the issue id, cover URL, start position and title before
                // it is stored in issuePlayer and emitted.
                navigator.issueId = issuePlayer.issueId;
                IssueItem issueItem = issuePlayer.connection;
                if (issueItem != null) {
                    issueItem.getCoverUrl();
                }
                IssueItem currentItem = issuePlayer.connection;
                String cid;
                // A missing connection or a missing cid becomes an empty cid for the publication
                // lookup.
                if (currentItem == null || (cid = currentItem.getCid()) == null) {
                    cid = "";
                }
                Publication publication = AppComponent.getInstance().getSubscriptions().findPublication(null, cid);
                String coverUrl = publication != null ? publication.thumbnailUrl : null;
                // The cover comes from the publication's thumbnail first, then from the
                // connection's cover URL, and stays null when neither is available.
                if (coverUrl == null) {
                    IssueItem fallbackItem = issuePlayer.connection;
                    if (fallbackItem != null) {
                        coverUrl = fallbackItem.getCoverUrl();
                    } else {
                        coverUrl = null;
                    }
                }
                navigator.coverUrl = coverUrl;
                issuePlayer.issue = navigator;
                // issue and initialized are set before the start position is searched, so
                // initialized is true even when no article matches.
                issuePlayer.initialized.set(true);
                RadioPreconditions preconditions = issuePlayer.callback;
                if (preconditions != null) {
                    // A non-empty articleId takes precedence over jumpToPage; with neither set,
                    // the navigator keeps its own current indexes.
                    if (!TextUtils.isEmpty(preconditions.articleId)) {
                        RadioPreconditions currentPreconditions = issuePlayer.callback;
                        if (currentPreconditions != null) {
                            String articleId = currentPreconditions.articleId;
                            if (articleId != null) {
                                // Sections 0..getLastSectionIndex and their articles
                                // 0..getLastArticleIndex are scanned in order. The first article
                                // whose regionId, articleKey, articleIdLong or articleId equals
                                // the id, ignoring case, becomes current; for example, id "ABC"
                                // matches articleKey "abc".
                                int sectionCount = navigator.getLastSectionIndex() + 1;
                                findById:
                                for (int section = 0; section < sectionCount; section++) {
                                    int articleCount = navigator.getLastArticleIndex(section) + 1;
                                    for (int index = 0; index < articleCount; index++) {
                                        ArticleInfo article = navigator.getArticle(section, index);
                                        if (StringsKt.equals(articleId, article != null ? article.regionId : null, true)
                                                || StringsKt.equals(articleId, article != null ? article.articleKey : null, true)
                                                || StringsKt.equals(articleId, article != null ? article.articleIdLong : null, true)
                                                || StringsKt.equals(articleId, article != null ? article.articleId : null, true)) {
                                            ArticleNavigator found = navigator;
                                            found.currentSectionIndex = section;
                                            found.currentArticleIndex = index;
                                            break findById;
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        int articleNumber = issuePlayer.callback.jumpToPage;
                        // A jumpToPage of 0 or less means no jump; otherwise the first article
                        // whose pageNumber equals it becomes current, and the labelled break stops
                        // both loops.
                        if (articleNumber > 0) {
                            int sectionCount = navigator.getLastSectionIndex() + 1;
                            findByNumber:
                            for (int section = 0; section < sectionCount; section++) {
                                int articleCount = navigator.getLastArticleIndex(section) + 1;
                                for (int index = 0; index < articleCount; index++) {
                                    ArticleInfo article = navigator.getArticle(section, index);
                                    if (article != null && article.pageNumber == articleNumber) {
                                        ArticleNavigator found = navigator;
                                        found.currentSectionIndex = section;
                                        found.currentArticleIndex = index;
                                        break findByNumber;
                                    }
                                }
                            }
                        }
                    }
                }
                // The title comes from the connection when one exists; otherwise it comes from the
                // publication found by the navigator's cid, which may be null.
                IssueItem titleItem = issuePlayer.connection;
                if (titleItem == null) {
                    Publication cidPublication = AppComponent.getInstance().getSubscriptions().findPublication(null, navigator.cid);
                    issuePlayer.formatDateTitle(navigator, cidPublication != null ? cidPublication.title : null, issuePlayer.issueDate);
                } else {
                    issuePlayer.formatDateTitle(navigator, titleItem.getTitle(), issuePlayer.issueDate);
                }
                // The navigator is emitted last, so subscribers receive it after all of the setup
                // above.
                issuePlayer.playbackSubject.onNext(navigator);
                return;
            case 9:
                CollectionPickerDialog pickerDialog = (CollectionPickerDialog) this.target;
                CollectionCommand command = (CollectionCommand) obj;
                // Only commands with action 4 close the dialog and forward the collection; any
                // other action is ignored here.
                if (command.action == 4) {
                    pickerDialog.dismiss();
                    CollectionPickerDialog.Listener listener = pickerDialog.listener;
                    if (listener != null) {
                        Collection collection = command.collection;
                        // The listener is cast to ServiceProfileCallback, so a listener of any
                        // other type throws ClassCastException here.
                        ServiceProfileCallback callback = (ServiceProfileCallback) listener;
                        BookmarksFragment bookmarksFragment = callback.fragment;
                        Service profileService = callback.service;
                        String profileId = callback.profileId;
                        bookmarksFragment.updateCollection(profileService, profileId, collection);
                    }
                }
                return;
            default:
                PopupWindow popup = (MastheadPopup) this.target;
                IssueItem mastheadIssue = (IssueItem) obj;
                // When the logo file exists on disk, the logo image is shown and the title text
                // hidden; otherwise the title is shown and the logo hidden.
                if (mastheadIssue.getLogoFile().exists()) {
                    ImageView imageView = (ImageView) popup.getContentView().findViewById(R.id.mast_head_logo);
                    imageView.setImageBitmap(BitmapFactory.decodeFile(mastheadIssue.getLogoFile().getAbsolutePath()));
                    imageView.setVisibility(View.VISIBLE);
                    ((TextView) popup.getContentView().findViewById(R.id.mast_head_text)).setVisibility(View.GONE);
                    return;
                }
                TextView textView = (TextView) popup.getContentView().findViewById(R.id.mast_head_text);
                textView.setText(mastheadIssue.getTitle());
                textView.setVisibility(View.VISIBLE);
                ((ImageView) popup.getContentView().findViewById(R.id.mast_head_logo)).setVisibility(View.GONE);
                return;
        }
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                PaymentViewModel paymentViewModel = (PaymentViewModel) this.target;
                GetIssuesResponse getIssuesResponse = (GetIssuesResponse) obj;
                Throwable paymentError = (Throwable) obj2;
                // When the response is null, nothing is merged into the stored response, but
                // loadIssues(false) still runs; the error argument is not read.
                if (getIssuesResponse != null) {
                    paymentViewModel.getIssuesResponse().addIssueData(getIssuesResponse.issueData);
                    paymentViewModel.getIssuesResponse().bundleProducts = getIssuesResponse.bundleProducts;
                    paymentViewModel.getIssuesResponse().setIapProducts(getIssuesResponse.iapProducts);
                }
                paymentViewModel.loadIssues(false);
                return;
            case 1:
                PublicationsHubViewModel publicationsHubViewModel = (PublicationsHubViewModel) this.target;
                Document document = (Document) obj;
                Throwable documentError = (Throwable) obj2;
                // A null document is ignored, and the error argument is not read.
                if (document != null) {
                    publicationsHubViewModel.sendAction(new PublicationsHubViewModel.Action.OpenDocument(document));
                    return;
                }
                return;
            default:
                IssueOrderViewModel issueOrderViewModel = (IssueOrderViewModel) this.target;
                LocalIssueState issueStatus = (LocalIssueState) obj;
                Throwable orderError = (Throwable) obj2;
                // The error is passed to the logger before the status check, whatever its value;
                // the state updates run only when the status is non-null.
                Logger.forest.error(orderError);
                if (issueStatus != null) {
                    issueOrderViewModel.setIssueState(issueStatus);
                    issueOrderViewModel.updateInstallState();
                    issueOrderViewModel.updateActionState();
                    return;
                }
                return;
        }
    }
}
