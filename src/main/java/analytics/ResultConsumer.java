/*
 * Routes one RxJava Consumer callback by a fixed kind. Kind 0 records read analytics, kind 1
 * installs a freshly rendered page bitmap, and kind 2 folds a search error into the stored result.
 * Every higher kind turns a latest-issues result into a search-screen state. owner and extra carry
 * the two context objects each branch casts to, so they must match the kind chosen at
 * construction.
 */
package analytics;

import android.graphics.Bitmap;

import androidx.lifecycle.MutableLiveData;

import app.catalog.IssuePage;
import app.catalog5.SearchViewModel;
import app.core.Result;
import app.library3.IssueItem;
import app.publications.hub.SearchResultState;
import app.publications.hub.SearchViewModel2;
import app.util.Collections2;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.app_oem.analytics.kym.KymAnalyticsDataService;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.newspaperview.BaseRenderView;
import com.evsanor.pressreader.android.publications.model.HubItemView;

import io.reactivex.functions.Consumer;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

public final class ResultConsumer implements Consumer {
    /**
     * Selects the branch; any value above 2 takes the latest-issues branch.
     */
    public final int kind;
    public final Object owner;

    public final Object extra;



    @Override
    public final void accept(final Object obj) throws IOException {
        switch (kind) {

            case 0:
                IssueItem issueItem = (IssueItem) this.owner;
                KymAnalyticsTracker tracker = (KymAnalyticsTracker) this.extra;
                AnalyticsConfig config = (AnalyticsConfig) obj;
                Intrinsics.checkNotNullParameter(tracker, "this$0");
                // Read tracking needs both the enabled flag and a non-null item. The stored
                // payload uses the item's read position as its page number, so position 7 is sent
                // as the string 7.
                if (config.readTrackEnable && issueItem != null) {
                    KymAnalyticsDataService kymAnalyticsDataService = tracker.analyticsService;
                    int readPosition = issueItem.readPosition;
                    Objects.requireNonNull(kymAnalyticsDataService);
                    KymAnalyticsDataService.Payload payload = kymAnalyticsDataService.buildPayload("read", issueItem);
                    payload.pageNumber = String.valueOf(readPosition);
                    kymAnalyticsDataService.storePayload(payload);
                }
                break;

            case 1:
                BaseRenderView.RenderState renderState = (BaseRenderView.RenderState) this.owner;
                final BaseRenderView.PageLayout pageLayout = (BaseRenderView.PageLayout) this.extra;
                final Bitmap bitmap = (Bitmap) obj;
                int emptyBitmap = BaseRenderView.RenderState.EMPTY_BITMAP;
                Objects.requireNonNull(renderState);

                // only a bitmap for the page currently shown replaces the old one
                if (pageLayout != null) {
                    IssuePage page = renderState.page;
                    // A bitmap for a different page, or a null bitmap, is dropped and leaves the
                    // current state as it was.
                    if (page != null &&
                        pageLayout.pageNumber == page.pageNumber &&
                        bitmap != null)
                    {
                        Bitmap oldBitmap = renderState.bitmap;
                        renderState.bitmap = bitmap;
                        if (renderState.bitmap != null) {
                            // Scale maps bitmap pixels to layout width: a 1200-wide layout drawn
                            // from a 600-wide bitmap gives 2.0.
                            renderState.scale = (float) renderState.page.layoutRect.width / renderState.bitmap.getWidth();
                        } else {
                            renderState.scale = 1.0f;
                        }
                        // The new bitmap is installed and a redraw is requested before the old one
                        // is recycled, so the state no longer references the bitmap being
                        // recycled.
                        renderState.renderView.postInvalidate();
                        if (oldBitmap != null) {
                            oldBitmap.recycle();
                        }
                    }
                }
                break;

            case 2:
                SearchViewModel searchViewModel = (SearchViewModel) this.owner;
                Function1 $completion = (Function1) this.extra;
                Throwable error = (Throwable) obj;
                Intrinsics.checkNotNullParameter(searchViewModel, "this$0");
                Intrinsics.checkNotNullParameter($completion, "$completion");
                Result result = searchViewModel.publicationsResource;
                String message = error.getMessage();
                // The error is folded into the existing Result rather than replacing it, and the
                // stored Result is the one passed to the completion; a null message becomes empty.
                $completion.invoke(searchViewModel.publicationsResource = Result.withError$default(result, message == null ? "" : message, false, null, false, 12, null));
                break;

            default:
                final SearchViewModel2 searchViewModel2 = (SearchViewModel2) this.owner;
                final MutableLiveData latestIssuesLiveData = (MutableLiveData) this.extra;
                Result result2 = (Result) obj;
                Intrinsics.checkNotNullParameter(searchViewModel2, "this$0");
                Intrinsics.checkNotNullParameter(latestIssuesLiveData, "$latestIssuesLiveData");
                // Any error result gets the connection-error text but keeps its own retryable
                // flag.
                if (result2 instanceof Result.Error) {
                    result2 = Result.withError$default(result2, searchViewModel2.resourcesManager.getString(R.string.error_connection), ((Result.Error) result2).retryable, null, false, 12, null);
                }
                Intrinsics.checkNotNullExpressionValue(result2, "resultRes");
                List list = (List) result2.getData();
                SearchResultState searchResultState = null;
                if (list != null) {
                    // Cached results get a trailing Loader entry: 5 hub items from cache become 6,
                    // with the Loader last; fresh results add nothing.
                    List hubItems = CollectionsKt.plus(searchViewModel2.toHubItems(result2),
                            result2.isFromCache
                                ? Collections2.singletonList(new HubItemView.Loader())
                                : EmptyList.INSTANCE);
                    NewspaperFilter newspaperFilter = searchViewModel2.filter;

                    // With no data or no filter the state stays null, and result2.map still
                    // receives that null.
                    if (newspaperFilter != null) {
                        EmptyList empty;
                        searchResultState = new SearchResultState(
                            newspaperFilter,
                            hubItems,
                            empty = EmptyList.INSTANCE,
                            empty,
                            empty,
                            null,
                            null, 480);
                    }
                }
                latestIssuesLiveData.setValue(result2.map(searchResultState));
                break;

        }
    }

    /**
     * The second argument is stored as extra.
     */
    public ResultConsumer(Object owner, Object target, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.extra = target;
    }
}
