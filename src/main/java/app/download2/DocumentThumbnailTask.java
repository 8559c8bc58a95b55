/*
 * Thumbnail task for a sponsored Document. It builds the image key from the document's thumbnail
 * id, scales the loaded bitmap to the slot height with a minimum width, and on click reports the
 * tap with its page index before opening the document. createDownloadState gives a
 * DownloadStateHolder whose button stops a running download, starts one for a cloud item, or
 * otherwise finds or creates the library item and unpauses it. The analytics tracker is read from
 * the app.di3.AppComponent singleton at construction, so that singleton must exist before any task
 * is built.
 */
package app.download2;

import app.dispatch2.BaseActivity;

import analytics3.CompositeAnalyticsTracker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import app.catalog3.Publication;

import com.evsanor.pressreader.android.publications.model.Document;
import com.evsanor.pressreader.android.thumbnail.NewspaperDownloadProgress;

import app.core.UrlBuilder;

import app.di3.AppComponent;

import app.thumbnail.ThumbnailKey;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.library3.IssueItem;

import app.library2.OpenNewspaperHelper;

import tasks.ThumbnailTask;

import app.util.ExpiryHelper;

public final class DocumentThumbnailTask extends ThumbnailTask {
    public final Document document;
    /**
     * Position reported to analytics when the thumbnail is tapped.
     */
    public final int pageIndex;
    public final CompositeAnalyticsTracker analyticsTracker;
    /**
     * Splits the composed thumbnail URL in loadImage; a new builder is created for each task.
     */
    public final UrlBuilder thumbnailCache;

    public DocumentThumbnailTask(io.reactivex.disposables.CompositeDisposable subscription, String baseUrl, int width, int height, Document document,
            int pageIndex) {
        // The Publication derived from the document becomes the inherited newspaper that loadImage
        // and createDownloadState read.
        super(Publication.fromDocument(document), subscription, baseUrl, width, height, false, false, false, null, 256);
        Intrinsics.checkNotNullParameter(subscription, "subscription");
        Intrinsics.checkNotNullParameter(document, "document");
        this.document = document;
        this.pageIndex = pageIndex;
        // The tracker is fetched once here and reused for every tap on this task.
        CompositeAnalyticsTracker tracker = AppComponent.getInstance().analyticsTracker;
        Intrinsics.checkNotNullExpressionValue(tracker, "getInstance().analyticsTracker");
        analyticsTracker = tracker;
        thumbnailCache = new UrlBuilder();
    }

    @Override
    public final Bitmap processBitmap(Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        // Example: slot 400x300 and a 600x900 bitmap give scale 1/3 and scaledWidth 200; minWidth
        // is 280, so scaledHeight becomes 300*280/200 = 420 and scaledWidth becomes 280.
        float scale = (float) this.height / bitmap.getHeight();
        int scaledWidth = (int) (bitmap.getWidth() * scale);
        int scaledHeight = this.height;
        // Keep the thumbnail at least 70% of the slot width
        int minWidth = (int) (width * 0.7);
        if (scaledWidth < minWidth) {
            // Height grows by the same ratio as width, so the aspect ratio is kept, but the result
            // can be taller than the slot.
            scaledHeight = (int) ((float) scaledHeight * minWidth / scaledWidth);
            scaledWidth = minWidth;
        }
        // With filter set to false, the scaling uses no bilinear filtering.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, false);
        Intrinsics.checkNotNullExpressionValue(scaled, "createScaledBitmap(\n    \u2026ight, false\n            )");
        return prepareBitmap(scaled);
    }

    @Override
    public final DownloadStateHolder createDownloadState() {
        // Local function class used as the button action for the state holder created below.
        final class StateButtonAction extends Lambda implements Function3 {
            @Override
            public final Object invoke(Object first, Object second, Object third) {
                Activity activity = (Activity) first;
                View view = (View) second;
                DownloadStateHolder.ItemState state = (DownloadStateHolder.ItemState) third;
                Intrinsics.checkNotNullParameter(activity, "<anonymous parameter 0>");
                Intrinsics.checkNotNullParameter(view, "<anonymous parameter 1>");
                // status is never null here because ItemState rejects a null status.
                Intrinsics.checkNotNullParameter(state, "state");
                NewspaperDownloadProgress.State status = state.status;
                switch (status) {
                    // The item may be null when no library issue was found; in that case the
                    // button does nothing.
                    case Downloading:
                        {
                            IssueItem item = state.item;
                            if (item != null) {
                                item.stopDownload();
                            }
                            break;
                        }
                    case Cloud:
                        {
                            IssueItem item = state.item;
                            if (item != null) {
                                item.startDownload();
                            }
                            break;
                        }
                    // Any other status rebuilds a Document from the publication cid and this
                    // document's fields, then clears the paused flag on the library item found or
                    // created for it.
                    default:
                        OpenNewspaperHelper.findOrCreateItem(new Document(
                                DocumentThumbnailTask.this.newspaper.getCid(),
                                DocumentThumbnailTask.this.document.getTitle(),
                                DocumentThumbnailTask.this.document.getLanguage(),
                                DocumentThumbnailTask.this.document.getReadingDirection(),
                                DocumentThumbnailTask.this.document.getOwnerId(),
                                DocumentThumbnailTask.this.document.getThumbnail(),
                                DocumentThumbnailTask.this.document.getFormats())).setPaused(false);
                        break;
                }
                return Unit.INSTANCE;
            }

            StateButtonAction() {
                super(3);
            }
        }
        // The repository is null, so computeState never treats a BookItem as available for this
        // holder.
        return new DownloadStateHolder(newspaper, subscription, null, new StateButtonAction());
    }

    @Override
    public final Object loadImage() {
        UrlBuilder urlBuilder = this.thumbnailCache;
        StringBuilder builder = new StringBuilder().append(baseUrl);
        Document.Thumbnail thumbnail = document.getThumbnail();
        // The width is first passed through ExpiryHelper.nearestSize before it goes into the URL
        // parameters along with the publication cid.
        Pair pair = urlBuilder.splitUrl(builder.append(thumbnail != null ? thumbnail.getImageId() : null).toString(),
                new UrlBuilder.UrlParameters(newspaper.getCid(), null, null, null, null, null,
                        Integer.valueOf(ExpiryHelper.nearestSize(width)), null, 446));
        // When splitUrl yields no pair, no image key is produced and null is returned.
        if (pair == null) {
            return null;
        }
        return ThumbnailKey.create((String) pair.getFirst(), (String) pair.getSecond());
    }

    @Override
    public final void onClick(Context context, View view, boolean itemClick) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The context is cast to Activity and then to BaseActivity, so callers must pass a
        // BaseActivity; the tap is tracked before the document opens.
        analyticsTracker.trackSponsorCarouselTap((Activity) context, pageIndex, document.getTitle());
        OpenNewspaperHelper.openDocument((BaseActivity) context, document);
    }
}
