/*
 * Shows an issue page or spread with pan and zoom, and turns touches into page turns, article
 * selections, link clicks and taps. TouchListener feeds events to a ScaleGestureDetector and a
 * GestureDetector. Their listeners move the shared fields translateX, translateY and pageScale,
 * which PageAnimation and the fling step in onDraw also drive. When a gesture ends, onSettled
 * snaps the offsets back in place and then tells the reading map listener, while requestPages asks
 * every layer of the display box to render again at the new scale. Page layers render off the main
 * thread and keep a result only while their page is still shown; subclasses supply the three boxes
 * and the scrolling between them.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.OverScroller;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.catalog.Article;
import app.catalog.Bounds;
import app.catalog.IssuePage;
import app.catalog.PageNavigation;
import app.dispatch2.BaseActivity;
import app.util.DeviceUtils;
import ep.odyssey.PdfDocument;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import logging.Logger;
import pages.PageStore;
import image.loader.BitmapDecoder;
import readingmap.ReadingMap;

/**
 * Base of the page views: holds the current page, its scale and pan offset, turns touches into
 * pans, flings, pinch zooms and taps, and draws the page bitmaps through its page layers.
 * Subclasses lay out one page (single) or a spread of two (double) in their boxes.
 */
public abstract class BaseRenderView extends View {

    /** Gap between the current page and the neighbour drawn beside it while dragging. */
    public static final int pageMargin = (int) (16 * DeviceUtils.density);
    /** Largest zoom, as a multiple of the box's fit scale. */
    public static final float MAX_ZOOM = 4f;
    /** Longest side of a page bitmap the page SDK renders, to stay within memory when zoomed. */
    private static final float MAX_BITMAP_SIDE = 4096f;

    /**
     * Callbacks to whatever hosts the view; the four default methods may be left out.
     */
    public interface Listener {
        void onPageChanged(IssuePage page);

        void onArticleSelected(Article article);

        void onArticleTapped(Article article, PointF point, int page);

        void onTap();

        void onLinkClicked(Object link);

        default void onScrolled() {
        }

        default void onLayoutChanged() {
        }

        default void onDoubleTap() {
        }

        default void onLongTap() {
        }
    }

    /** Told when the pages the view shows have changed. */
    public interface SelectionListener {
        void onPagesChanged();
    }

    /** Told when the view settles after a pan or zoom, so the reading map can be saved. */
    public interface RefreshListener {
        void refreshView();
    }

    /** A render job whose results go out through the emitter of the Flowable it was created with. */
    public static class RenderTask {
        /** Most render requests kept for one view at a time. */
        public static final int MAX_TASKS = 4;

        public final BaseRenderView view;
        /** The page the view shows; requests for any other page are dropped. */
        public IssuePage currentPage;
        public io.reactivex.FlowableEmitter emitter;

        /**
         * currentPage starts as the page the view shows when the task is made; nothing here
         * updates it later.
         */
        public RenderTask(BaseRenderView view) {
            this.view = view;
            this.currentPage = view.page;
        }

        /** Whether a request is still worth its work: nobody cancelled it and its page is still shown. */
        public boolean isActual(RenderRequest request, io.reactivex.FlowableEmitter emitter) {
            // The page is read once into a local, so the null check and the page number compare
            // see the same page; for example, a request for page 5 is actual only while page 5 is
            // current and the emitter is not cancelled.
            IssuePage page = currentPage;
            return !emitter.isCancelled() && page != null && page.pageNumber == request.page;
        }

        /** A tile of the request's page; it keeps its own copy of the bitmap, which the caller may recycle. */
        public RenderTile createTile(io.reactivex.FlowableEmitter emitter, RenderRequest request, Bitmap bitmap) {
            // A bitmap whose config is unknown (getConfig null) is copied as RGB_565, and the copy
            // is immutable.
            Bitmap copy = bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.RGB_565, false);
            return new RenderTile(request, copy);
        }

        /** The page as the issue's pages archive holds it, shown until the sharper render is ready. */
        public Bitmap loadPreview(int page) {
            PageStore store = view.pageStore;
            if (store == null) {
                return null;
            }
            // Only the first decoded layer is kept as the preview; the others are recycled at once
            // to free their memory.
            Bitmap[] layers = BitmapDecoder.decodePageLayers(store.issue.getPagesFile(), page);
            // No store, no layers or an empty array all give null, meaning no preview.
            if (layers == null || layers.length == 0) {
                return null;
            }
            for (int i = 1; i < layers.length; i++) {
                if (layers[i] != null) {
                    layers[i].recycle();
                }
            }
            return layers[0];
        }

        /**
         * Renders the whole page into the bitmap at the request's scale through the page SDK, and
         * on success stores it in the cache file so the next request is served from disk.
         */
        public boolean renderPage(io.reactivex.FlowableEmitter emitter, RenderRequest request, Bitmap bitmap, File cacheFile) {
            PageStore store = view.pageStore;
            // Without a store there is no document, and the request fails.
            PdfDocument document = store != null ? store.findPage(request.page, true) : null;
            // A request that was cancelled before rendering costs no SDK work.
            if (document == null || emitter.isCancelled()) {
                return false;
            }
            // The request's scale is used for both axes; a failed render returns false and writes
            // no cache file.
            if (!document.renderPageToBitmapWithBackground(bitmap, request.page, request.scale, request.scale, Color.WHITE)) {
                return false;
            }
            File dir = cacheFile.getParentFile();
            // A missing cache folder is created first; if that fails the render still counts as a
            // success but is not cached.
            if (dir != null && (dir.exists() || dir.mkdirs())) {
                try (FileOutputStream out = new FileOutputStream(cacheFile)) {
                    // PNG is lossless, so the quality value 100 has no effect.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (IOException e) {
                    Logger.log(e);
                    // A write that fails midway removes the partial file so a later read finds no
                    // broken entry; the render itself still returns true.
                    cacheFile.delete();
                }
            }
            return true;
        }
    }

    /** A page region to draw and the scale to draw it at. */
    public static class RenderRequest {
        public final int page;
        public final Rect region;
        public final float scale;

        public RenderRequest(int page, Rect region, float scale) {
            this.page = page;
            this.region = region;
            this.scale = scale;
        }
    }

    /** A rendered bitmap of a request's page, handed to whoever drew the request. */
    public static class RenderTile {
        public final RenderRequest request;
        public final Bitmap bitmap;

        public RenderTile(RenderRequest request, Bitmap bitmap) {
            this.request = request;
            this.bitmap = bitmap;
        }
    }

    /** Where rendered pages of the view's issue are kept, one folder per page. */
    public static File getCacheDir(BaseRenderView view) {
        PageStore store = view.pageStore;
        // Without a store the app's own cache folder is used instead of the issue's.
        return store != null ? new File(store.issue.getCacheDir(), "render") : new File(view.getContext().getCacheDir(), "render");
    }

    /** Where rendered tiles of the view's issue are kept, one folder per page. */
    public static File getTileCacheDir(BaseRenderView view) {
        return new File(getCacheDir(view), "tiles");
    }

    /** Writes a rendered tile to its cache file; a failed write leaves no partial file behind. */
    public static void saveTile(BaseRenderView view, Bitmap bitmap, File file) throws IOException {
        File dir = file.getParentFile();
        // A missing folder that cannot be created is reported as an IOException before any file is
        // opened.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // The partial file is deleted and the exception rethrown, so the caller still sees the
            // failure.
            file.delete();
            throw e;
        }
    }

    /** A region of a page over the page picture (a highlight or a link); image is its part of the rendered tile. */
    public static class Overlay {
        public Rect bounds;
        public Bitmap image;

        public Overlay(Rect bounds) {
            this.bounds = bounds;
        }
    }

    /** A region of a page at one scale; partial while the view has not settled on it. */
    public static class Tile extends PageLayout {
        /**
         * Kept with the tile but ignored by equals and hashCode.
         */
        public final java.util.ArrayList<Overlay> overlays = new java.util.ArrayList<>();
        public boolean partial;

        public Tile(int page, Rect rect, float scale) {
            super(page, rect, scale);
        }

        public boolean isPartial() {
            return partial;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Tile)) {
                return false;
            }
            Tile tile = (Tile) other;
            // Page, scale and rect decide equality, while partial and overlays do not, so a
            // partial tile equals the finished tile of the same region; scale is compared exactly.
            return page == tile.page && scale == tile.scale && rect.equals(tile.rect);
        }

        @Override
        public int hashCode() {
            // Hashes the same three fields as equals, so equal tiles share a hash.
            return java.util.Objects.hash(page, scale, rect);
        }
    }

    /**
     * Renders the requested tile of a view off the main thread: the tile last asked for, the one
     * in progress and the one drawn, and the page area the view shows.
     */
    public static class TileRenderer {
        public final BaseRenderView view;
        public Rect visibleArea;
        /**
         * The three tile fields are volatile, so a worker thread and the main thread see each
         * other's latest tile without locking.
         */
        public volatile Tile requestedTile;
        public volatile Tile renderingTile;
        public volatile Tile renderedTile;
        public Bitmap tileBitmap;
        public Listener listener;

        public TileRenderer(BaseRenderView view) {
            this.view = view;
            // The listener is copied once here; a later setListener on the view does not reach
            // this renderer.
            this.listener = view.listener;
        }

        /** Whether the tile meets the visible area of the view. */
        public boolean isTileVisible(Tile tile, Rect area) {
            // Rect.intersects is false for tiles that only touch the area's edge, and a null area
            // counts as not visible.
            return area != null && Rect.intersects(tile.rect, area);
        }

        /**
         * The part of the rendered tile under the overlay, cut from the tile bitmap (whose origin is
         * the tile's corner) and kept within the page; null when none of it is on the tile.
         */
        public Bitmap renderOverlay(Overlay overlay, Bitmap bitmap, Rect tileRect, int pageWidth, int pageHeight) {
            // Copied so that the intersect calls below do not change the overlay's own bounds.
            Rect area = new Rect(overlay.bounds);
            // intersect shrinks the area to its overlap with the tile and then with the page; a
            // miss on either gives null.
            if (!area.intersect(tileRect) || !area.intersect(0, 0, pageWidth, pageHeight)) {
                return null;
            }
            // These give the overlap's offset inside the tile bitmap; e.g. bounds
            // (100,100,300,200) on tile (0,0,256,256) of a 1000x1000 page leaves area
            // (100,100,256,200), so x is 100 and y is 100.
            int x = area.left - tileRect.left;
            int y = area.top - tileRect.top;
            // Width and height are also cut to the bitmap's size; in the example a 256x256 bitmap
            // gives width 156 and height 100.
            int width = Math.min(area.width(), bitmap.getWidth() - x);
            int height = Math.min(area.height(), bitmap.getHeight() - y);
            if (width <= 0 || height <= 0) {
                return null;
            }
            return Bitmap.createBitmap(bitmap, x, y, width, height);
        }
    }

    /** The text stamped over rendered pages when watermarks are on: the name of the account reading them. */
    public static class WatermarkProvider {
        public String getText(com.evsanor.pressreader.android.core.Service service) {
            String name = service != null ? service.getUserName() : null;
            // A null service and a null user name both give an empty string rather than null.
            return name != null ? name : "";
        }
    }

    /** Where a page is shown: kept across a switch between single and double page views. */
    /** A page's background image (p<number>_bg.jpg), cut into a 3x3 grid of tiles once loaded. */
    public static class PageRenderer {
        public final IssuePage page;
        public int backgroundState;
        public Bitmap[][] backgroundTiles;
        public int tileWidth;
        public int tileHeight;

        public PageRenderer(IssuePage page) {
            this.page = page;
        }
    }

    /**
     * A plain snapshot of page, scale, pan and fit mode, filled by getRenderViewState and read by
     * restoreState.
     */
    public static class RenderViewState {
        public IssuePage page;
        public float scale;
        public float offsetX;
        public float offsetY;
        public boolean fitWidth;
    }

    /** A page drawn from one bitmap, scaled to the page's layout width; the bitmap arrives once rendered. */
    public static class RenderState {
        /** The bitmap count of a state that holds no rendered bitmap yet. */
        public static final int EMPTY_BITMAP = 0;

        public final BaseRenderView renderView;
        public IssuePage page;
        public Bitmap bitmap;
        public float scale = 1.0f;

        public RenderState(BaseRenderView renderView, IssuePage page) {
            this.renderView = renderView;
            this.page = page;
        }
    }

    /** The part of the view a page fills and the scale it is drawn at; a page layer loads its bitmap for it. */
    public static class PageLayout extends RenderRequest {
        /**
         * These repeat the request's page, region and scale under the names that page layers read;
         * this scale field hides RenderRequest.scale, but both hold the same value.
         */
        public final int pageNumber;
        public final Rect rect;
        public final float scale;

        public PageLayout(int pageNumber, Rect rect, float scale) {
            super(pageNumber, rect, scale);
            this.pageNumber = pageNumber;
            this.rect = rect;
            this.scale = scale;
        }
    }

    /**
     * Moves the pan offset from (fromX, fromY) to the offset set when it was made, and the scale
     * from fromScale to the scale set then.
     */
    public class PageAnimation extends Animation {
        public final float fromX;
        public final float fromY;
        public final float toX;
        public final float toY;
        public float fromScale;
        public final float toScale;

        /**
         * The targets are read from the view at construction, so the caller must set the end
         * offsets and scale first and then restore the start values; zoomAt sets fromScale
         * afterwards because pageScale already holds the target by then.
         */
        public PageAnimation(float fromX, float fromY) {
            this.fromX = fromX;
            this.fromY = fromY;
            this.toX = translateX;
            this.toY = translateY;
            this.fromScale = pageScale;
            this.toScale = pageScale;
            // Runs for 250 ms and slows down towards the end.
            setDuration(250);
            setInterpolator(new DecelerateInterpolator());
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation transformation) {
            // Each field is blended linearly by the interpolated time; e.g. fromX 0 and toX -200
            // at 0.75 give -150.
            translateX = fromX + (toX - fromX) * interpolatedTime;
            translateY = fromY + (toY - fromY) * interpolatedTime;
            pageScale = fromScale + (toScale - fromScale) * interpolatedTime;
            // On the last frame onSettled runs; while an animation still counts as running or a
            // zoom is in progress it skips the snap and only refreshes the reading map.
            if (interpolatedTime >= 1f) {
                onSettled();
            }
            postInvalidate();
        }
    }

    /** Draws one page: its bitmap, loaded off the main thread, and the highlights over it. */
    public class PageLayer extends PageBubbleLayer {
        /**
         * -1 means no render has been asked for yet; release resets it so the next request renders
         * again.
         */
        private int requestedPage = -1;

        @Override
        public void drawOverlay(Canvas canvas, float layerScale, float xOff, float yOff, boolean bubblesVisible) {
            if (page == null)
                return;
            // The page's layout rect is scaled by layerScale and shifted to where the layer is
            // drawn.
            RectF dst = page.layoutRect.toRectF(layerScale);
            dst.offset(xOff, yOff);
            Bitmap bitmap = renderCache;
            // A missing or recycled render draws the white placeholder instead, because drawing a
            // recycled bitmap throws.
            if (bitmap != null && !bitmap.isRecycled()) {
                canvas.drawBitmap(bitmap, null, dst, bitmapPaint);
            } else {
                canvas.drawRect(dst, placeholderPaint);
            }
            if (bubblesVisible) {
                drawItems(itemList, canvas, xOff, yOff, layerScale, 1f, itemFrames);
            }
        }

        @Override
        public void onItemClick(PageLayout layout) {
            final IssuePage target = page;
            // Skips when there is no page or it is a PageNavigation. It also skips when this page
            // is already rendered and, for PDF, the asked scale is not above the rendered one. So
            // with a page rendered at 2.0, a request at 1.5 reuses it, while 3.0 renders a sharper
            // PDF bitmap.
            if (target == null || target instanceof PageNavigation || (renderCache != null && requestedPage == target.pageNumber && (!pdf || layout.scale <= zoomScale)))
                return;
            // Recorded now; together with a non-null renderCache it marks this page as rendered.
            requestedPage = target.pageNumber;
            final float scale = layout.scale;
            // The render runs on the io scheduler and its result comes back on the main thread;
            // the subscription joins subscriptions, so the view's release clears it.
            subscriptions.add(Maybe.fromCallable(() -> renderPage(target, scale))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(bitmap -> {
                        // The layer's page may have changed during the render; a bitmap for a page
                        // no longer shown is recycled rather than kept.
                        if (page == target) {
                            renderCache = bitmap;
                            zoomScale = scale;
                            postInvalidate();
                        } else {
                            bitmap.recycle();
                        }
                    }, e -> Logger.log(e)));
        }

        @Override
        public BaseActivity getRenderer() {
            Context context = getContext();
            // null when the view's context is not itself a BaseActivity.
            return context instanceof BaseActivity ? (BaseActivity) context : null;
        }

        @Override
        public boolean isServiceEnabled() {
            // Without a store the service counts as enabled.
            return pageStore == null || pageStore.isAvailable();
        }

        @Override
        public void release() {
            requestedPage = -1;
            super.release();
        }

        /** With a PDF controller the page is rendered by the page SDK, else decoded from the issue files. */
        private Bitmap renderPage(IssuePage target, float scale) {
            if (pdf && pageStore != null) {
                PdfDocument document = pageStore.findPage(target.pageNumber, true);
                if (document != null) {
                    // limit keeps the bitmap's longest side at MAX_BITMAP_SIDE or below. E.g. a
                    // 1000x1400 layout at scale 4 would be 5600 tall, so limit is 4096/5600, about
                    // 0.73, and the bitmap is about 2925x4096. At scale 2 (2800 tall) limit stays
                    // 1.
                    float limit = Math.min(1f, MAX_BITMAP_SIDE / (Math.max(target.layoutRect.width, target.layoutRect.height) * scale));
                    // Math.max(1, ...) keeps a tiny or zero layout from asking createBitmap for 0
                    // pixels, which it rejects.
                    int width = Math.max(1, (int) (target.layoutRect.width * scale * limit));
                    int height = Math.max(1, (int) (target.layoutRect.height * scale * limit));
                    // RGB_565 has no alpha channel and takes half the memory of ARGB_8888; the
                    // page is drawn on a white background anyway.
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                    // sx and sy scale the document's page size onto the bitmap, so the page fills
                    // it on both axes.
                    float sx = width / document.getWidth(target.pageNumber);
                    float sy = height / document.getHeight(target.pageNumber);
                    if (document.renderPageToBitmapWithBackground(bitmap, target.pageNumber, sx, sy, Color.WHITE))
                        return bitmap;
                    // A failed SDK render frees its bitmap, and the page comes from loadPageBitmap
                    // instead.
                    bitmap.recycle();
                }
            }
            return loadPageBitmap(target.pageNumber);
        }
    }

    public IssuePage page;
    /**
     * The current draw scale of the page, 1 until a page is laid out or restored.
     */
    public float pageScale = 1f;
    /**
     * Pan offsets in view pixels; after a clamp, translateY lies between view height minus page
     * height and 0.
     */
    public float translateX;
    public float translateY;
    /**
     * Set by onScroll and by the fling step in onDraw just before handleScroll runs, as that
     * step's horizontal move.
     */
    public float dragDeltaX;
    /**
     * Passed to the box's getOffset to choose which fit scale the zoom code uses.
     */
    public boolean fitWidth;
    /**
     * True during a pinch or a zoom animation; while set, scrolls, flings and the snap in
     * onSettled are skipped.
     */
    public boolean zooming;
    public boolean scrolling;
    public boolean flinging;
    public boolean panning;
    public boolean highlightVisible;
    public Article selectedArticle;
    public PageStore pageStore;
    /** The page documents of pageStore, opened on demand for tile rendering. */
    public render.DocumentCache documents;
    /** Drawn under the page content of a tile. */
    public int pageBackground = Color.WHITE;
    public final WatermarkProvider watermarkProvider = new WatermarkProvider();
    /** The watermark text, drawn on a copy of the tile. */
    public final Paint watermarkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Composites the watermark copy over the tile. */
    public final Paint watermarkLayerPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /**
     * When set, page layers render through the page SDK and render again when zoomed in past the
     * last render scale.
     */
    public boolean pdf;
    /**
     * Puts the next sibling to the left of the current box and the previous one to the right.
     */
    public boolean rightToLeft;
    /**
     * Pending page renders of the layers; release clears them.
     */
    public final CompositeDisposable subscriptions = new CompositeDisposable();
    public GestureDetector gestureDetector;
    public ScaleGestureDetector scaleGestureDetector;

    private Listener listener;
    private RefreshListener readingMapListener;
    /**
     * Drives flings; onDraw reads its position each frame.
     */
    private final OverScroller scroller;
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint placeholderPaint = new Paint();
    private final Paint highlightPaint = new Paint();

    public BaseRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        placeholderPaint.setColor(Color.WHITE);
        highlightPaint.setColor(0x3300A0E0);
        setFocusable(true);
        // initBoxes runs from this constructor, before a subclass's field initializers have run,
        // so an override must not rely on the subclass's own initialized fields.
        initBoxes();
    }

    public abstract void setupGestures();

    public abstract void initBoxes();

    public abstract void loadSiblingNext(boolean swipe);

    public abstract void loadSiblingPrev(boolean swipe);

    public abstract void saveFitWidth(boolean value);

    public abstract boolean isSinglePage();

    /** Swaps in a neighbour page once the drag passes it, or clamps the pan; true when the page changed. */
    public abstract boolean handleScroll();

    public abstract void notifyPointer(MotionEvent event);

    public abstract ReadingMap.ReadingMapRegion[] getRenderViewReadingMapData();

    public abstract void setCurrentPage(IssuePage page, boolean swipe);

    /**
     * The box with the shown page or spread; the two sibling boxes hold the neighbours placed
     * beside it.
     */
    public abstract PageViewController getDisplayBox();

    public abstract PageViewController getSiblingBoxNext();

    public abstract PageViewController getSiblingBoxPrev();

    public void setCurrentPage(IssuePage page) {
        setCurrentPage(page, false);
    }

    public final PageBubbleLayer createPageLayer() {
        return new PageLayer();
    }

    public final NewspaperRenderView getNewspaperRenderView() {
        // Casts the parent, so the view must sit directly in a NewspaperRenderView or this throws
        // ClassCastException.
        return (NewspaperRenderView) getParent();
    }

    public final int getViewWidth() {
        return getWidth();
    }

    public final int getViewHeight() {
        // Vertical padding is taken off the height, while the width keeps its padding.
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    /** Clips a rect of page content to the part of the view below the top padding. */
    public final Rect adjustVisibleRect(Rect rect) {
        // Shifts by the top padding, then clips to the padded area, changing the passed rect in
        // place. E.g. with top padding 50 and a 1080x1920 view with no bottom padding,
        // (0,0,1080,1920) becomes (0,50,1080,1920). No overlap leaves it empty.
        rect.offset(0, getPaddingTop());
        if (!rect.intersect(0, getPaddingTop(), getWidth(), getHeight() - getPaddingBottom())) {
            rect.setEmpty();
        }
        return rect;
    }

    /** A page shorter than the view is centred vertically. */
    public final float getPageTopOffset(IssuePage issuePage, float scale) {
        if (issuePage == null || issuePage.layoutRect == null)
            return 0;
        float height = issuePage.layoutRect.height * scale;
        // E.g. a view height of 1800 and a scaled page height of 1200 give (1800 - 1200) / 2 =
        // 300; a page at least as tall as the view gets 0.
        return height < getViewHeight() ? (getViewHeight() - height) / 2 : 0;
    }

    public final float getSiblingNextX() {
        PageViewController box = getDisplayBox();
        float width = box != null ? box.getCount() : 0;
        // getCount() serves as a box's width here. Left to right, the next box starts past the
        // current width plus the margin, e.g. translateX 0, width 1080 and margin 48 give 1128.
        // Right to left, it ends one margin before the current box.
        return rightToLeft ? translateX - getSiblingBoxNext().getCount() - pageMargin : translateX + width + pageMargin;
    }

    public final float getSiblingPrevX() {
        PageViewController box = getDisplayBox();
        float width = box != null ? box.getCount() : 0;
        // Mirrors getSiblingNextX: the previous box lies left of the current one when reading left
        // to right, and right of it otherwise.
        return rightToLeft ? translateX + width + pageMargin : translateX - getSiblingBoxPrev().getCount() - pageMargin;
    }

    /** Turns back to the page (or spread) before the current one, after delay ms. */
    public final void goToPrevPage(int delay) {
        goToSibling(getSiblingBoxPrev(), delay);
    }

    /** Turns on to the page (or spread) after the current one, after delay ms. */
    public final void goToNextPage(int delay) {
        goToSibling(getSiblingBoxNext(), delay);
    }

    private void goToSibling(PageViewController box, int delay) {
        // Picks the box's first layer with a real page, not a PageNavigation; a box with no
        // layers, or only such pages, turns nothing.
        PageBubbleLayer[] layers = box != null ? box.getSegments() : null;
        if (layers == null)
            return;
        for (PageBubbleLayer layer : layers) {
            if (layer != null && layer.page != null && !(layer.page instanceof PageNavigation)) {
                final IssuePage target = layer.page;
                // The page is captured now, so later changes to the layer do not change where the
                // delayed turn goes.
                postDelayed(() -> setCurrentPage(target, false), delay);
                return;
            }
        }
    }

    public final float getSiblingNextWidth() {
        PageViewController box = getSiblingBoxNext();
        return box != null ? box.getCount() : 0;
    }

    public final IssuePage getCurrentPage() {
        return page;
    }

    /** The page before the issue's first one, shown beside it in continuous reading. */
    public final IssuePage getPage0() {
        if (page == null || page.layout == null)
            return null;
        // Built fresh on each call with the current page's layout and layout rect, so it takes the
        // same size; there is no page without a current page and layout.
        return new PageNavigation(0, page.layout, page.layoutRect);
    }

    /** The page after the issue's last one, shown beside it in continuous reading. */
    public final IssuePage getPageNPlus1() {
        if (page == null || page.layout == null)
            return null;
        // E.g. on page 12 this gives a PageNavigation numbered 13.
        return new PageNavigation(page.pageNumber + 1, page.layout, page.layoutRect);
    }

    /** Continuous reading runs on into the neighbour pages only for issues read from files (no PDF). */
    public boolean isContinuous() {
        return false;
    }

    /** Zoomed past the fit scale: the page is panned within itself, and neighbours wait until it is left. */
    public final boolean isTransitioning() {
        return isZoomed();
    }

    private boolean isAnimating() {
        Animation animation = getAnimation();
        // Only an animation that has started and not yet ended counts; one that is set but not
        // started does not.
        return animation != null && animation.hasStarted() && !animation.hasEnded();
    }

    public final boolean isTrackingEnabled() {
        // Tracking needs both a listener and a shown page.
        return listener != null && page != null;
    }

    public final boolean isInteractive() {
        // The view is interactive only while enabled and not in the middle of a zoom or fling.
        return isEnabled() && !zooming && !flinging;
    }

    public final boolean canZoom() {
        PageViewController box = getDisplayBox();
        // Zooming needs a shown page and a positive fit scale from the display box.
        return page != null && box != null && box.getOffset(fitWidth) > 0;
    }

    public final void handleDoubleTapWithoutZoom() {
        if (listener != null) {
            listener.onDoubleTap();
        }
    }

    public final void stopFling() {
        // Forcing the scroller to finish makes the next onDraw stop stepping the fling.
        if (!scroller.isFinished()) {
            scroller.forceFinished(true);
        }
        flinging = false;
    }

    /**
     * A hook for subclasses; by default it only stops the fling.
     */
    public void onScrolledPastEnd() {
        stopFling();
    }

    public void onScrolledPastStart() {
        stopFling();
    }

    /**
     * Zooms in around (x, y) to target, or 2.5 times the fit scale, or back to the fit scale when
     * already zoomed; onEnd runs when the animation ends.
     */
    public final boolean zoomAt(PageViewController box, boolean fit, Float target, float x, float y, final Runnable onEnd) {
        if (box == null || page == null)
            return false;
        float fitScale = box.getOffset(fit);
        if (fitScale <= 0)
            return false;
        float fromX = translateX;
        float fromY = translateY;
        float fromScale = pageScale;
        // More than 5% above fit zooms back out to fit; otherwise it zooms to target, or to 2.5
        // times fit. E.g. with fit 0.5, scale 0.5 goes to 1.25, and 1.25 goes back to 0.5.
        float newScale = pageScale > fitScale * 1.05f ? fitScale : (target != null ? target : fitScale * 2.5f);
        // Capped at MAX_ZOOM times fit, so a target of 3 with fit 0.5 becomes 2.
        newScale = Math.min(newScale, fitScale * MAX_ZOOM);
        // The focus is taken below the top padding, the space translateY lives in.
        float focusY = y - getPaddingTop();
        // Back at fit, the page is realigned by the box and moved to the top instead of zooming
        // about the focus.
        if (newScale == fitScale) {
            pageScale = fitScale;
            translateX = box.findPageAt(fitScale);
            translateY = 0;
        } else {
            float ratio = newScale / pageScale;
            pageScale = newScale;
            // Keeps the point under the focus still: e.g. translateX 0, x 500 and ratio 2 give 500
            // - 500 * 2 = -500.
            translateX = x - (x - translateX) * ratio;
            translateY = focusY - (focusY - translateY) * ratio;
            clampOffsets(box);
        }
        // The end state is computed on the fields, the animation reads it as its target, and then
        // the fields are put back so the first frame starts from the old values.
        PageAnimation animation = new PageAnimation(fromX, fromY);
        animation.fromScale = fromScale;
        pageScale = fromScale;
        translateX = fromX;
        translateY = fromY;
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
                // zooming stays set for the whole animation, which blocks scrolls and flings.
                zooming = true;
            }

            @Override
            public void onAnimationEnd(Animation a) {
                // Only when the animation ends are pages requested again at the final scale, and
                // then onEnd runs.
                zooming = false;
                requestPages(box);
                if (onEnd != null) {
                    onEnd.run();
                }
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }
        });
        startAnimation(animation);
        return true;
    }

    /** After a zoom the pages are requested again at the new scale (the page SDK renders them sharper). */
    private void requestPages(PageViewController box) {
        // Each layer gets a PageLayout of the padding-adjusted visible area at the current scale
        // through onItemClick, which PageLayer treats as a render request.
        PageBubbleLayer[] layers = box.getSegments();
        if (layers == null)
            return;
        Rect rect = adjustVisibleRect(new Rect(0, 0, getViewWidth(), getViewHeight()));
        for (PageBubbleLayer layer : layers) {
            if (layer != null && layer.page != null) {
                layer.onItemClick(new PageLayout(layer.page.pageNumber, rect, pageScale));
            }
        }
    }

    /** Keeps the page inside the view: horizontally once it is wider, vertically always. */
    private void clampOffsets(PageViewController box) {
        // getRowAt and findIndexAt serve here as the page's scaled width and height.
        float width = box.getRowAt(pageScale);
        float height = box.findIndexAt(pageScale);
        if (width > getViewWidth()) {
            // A page wider than the view keeps translateX between view width minus page width and
            // 0, e.g. a 1080 view and 2000 page give -920 to 0; a narrower page keeps its
            // translateX.
            translateX = Math.min(0, Math.max(getViewWidth() - width, translateX));
        }
        // A page shorter than the view gets minY 0, so translateY is pinned to 0.
        float minY = Math.min(0, getViewHeight() - height);
        translateY = Math.min(0, Math.max(minY, translateY));
    }

    /**
     * A tap at (x, y), relative to the layer's page in view pixels: a link is opened, an article
     * selected and highlighted, else the listener gets a plain tap.
     */
    public final boolean handleTap(PageBubbleLayer layer, float x, float y, boolean notifyTap, boolean allowLinks) {
        if (layer == null || layer.page == null)
            return false;
        // Dividing by the scale turns view pixels into page units, the space of the hit areas and
        // hitTest.
        float px = x / pageScale;
        float py = y / pageScale;
        // Links are checked first, only when allowed and when someone listens, and the first link
        // that contains the point wins.
        if (allowLinks && layer.hitAreas != null && listener != null) {
            for (TextHighlightRect area : layer.hitAreas) {
                if (area.kind == TextHighlightRect.KIND_LINK && area.bounds != null && area.bounds.contains(px, py)) {
                    listener.onLinkClicked(area.tag);
                    return true;
                }
            }
        }
        Article article = layer.page.hitTest(px, py);
        // An article hit selects and highlights it even when notifyTap is false, and counts as
        // handled.
        if (article != null) {
            selectedArticle = article;
            highlightVisible = true;
            postInvalidate();
            if (listener != null) {
                listener.onArticleSelected(article);
            }
            return true;
        }
        if (notifyTap && listener != null) {
            listener.onTap();
        }
        // With no link or article hit, the result equals notifyTap, so a tap the caller did not
        // want reported counts as not handled.
        return notifyTap;
    }

    /** Reports a pointer at (x, y) in page units and the article under it. */
    public final void dispatchPointer(MotionEvent event, IssuePage issuePage, float x, float y) {
        if (listener == null || issuePage == null)
            return;
        // x and y reach hitTest and the listener unchanged, so the caller must already have them
        // in page units.
        listener.onArticleTapped(issuePage.hitTest(x, y), new PointF(x, y), issuePage.pageNumber);
    }

    /** Shades the selected article's rects; (x, y) is where its page's layout origin is drawn. */
    public final void drawArticleHighlight(Canvas canvas, float x, float y, float zoom) {
        Article article = selectedArticle;
        if (article == null || article.page == null || article.page.layoutRect == null)
            return;
        // Each bound is taken relative to the page's layout origin, scaled by zoom and shifted to
        // (x, y). E.g. origin x 100, bound x 150 and width 40, zoom 2 and x 10 give left 110 and
        // right 190.
        Bounds origin = article.page.layoutRect;
        for (Bounds bounds : article.bounds) {
            canvas.drawRect(x + (bounds.x - origin.x) * zoom, y + (bounds.y - origin.y) * zoom,
                    x + (bounds.x - origin.x + bounds.width) * zoom, y + (bounds.y - origin.y + bounds.height) * zoom, highlightPaint);
        }
    }

    public final void setHighlightCurrentArticle(boolean highlight, Article article) {
        // Turning the highlight off clears the selection; turning it on with a null article leaves
        // nothing highlighted.
        selectedArticle = highlight ? article : null;
        highlightVisible = highlight && article != null;
        postInvalidate();
    }

    /** Scrolls the page so the article's top shows at the top of the view. */
    public final void scrollToArticle(Article article) {
        PageViewController box = getDisplayBox();
        if (article == null || box == null || page == null)
            return;
        Rect rect = article.getBounds(false);
        if (rect == null)
            return;
        // E.g. an article top of 600, layout y 100 and scale 2 give translateY -1000; the clamp
        // then keeps the page covering the view.
        translateY = -(rect.top - page.layoutRect.y) * pageScale;
        clampOffsets(box);
        postInvalidate();
    }

    public void release() {
        // Stops the fling and animation, then drops pending renders; clear, unlike dispose, leaves
        // subscriptions usable for later renders.
        stopFling();
        clearAnimation();
        subscriptions.clear();
        // Every layer of the current and both sibling boxes is released.
        for (PageViewController box : new PageViewController[]{getDisplayBox(), getSiblingBoxNext(), getSiblingBoxPrev()}) {
            PageBubbleLayer[] layers = box != null ? box.getSegments() : null;
            if (layers != null) {
                for (PageBubbleLayer layer : layers) {
                    layer.release();
                }
            }
        }
    }

    /** Clears the page and the gesture state, for a view that is about to show pages again. */
    public final void reset() {
        release();
        // initBoxes runs again only after the old layers are released. fitWidth, pdf, rightToLeft,
        // the store and the listeners are kept.
        initBoxes();
        page = null;
        selectedArticle = null;
        highlightVisible = false;
        translateX = 0;
        translateY = 0;
        pageScale = 1f;
        zooming = scrolling = flinging = panning = false;
    }

    public final boolean isZoomed() {
        PageViewController box = getDisplayBox();
        // Anything more than 1% over fit counts as zoomed: with fit 0.5, 0.504 is not zoomed and
        // 0.51 is.
        return page != null && box != null && pageScale > box.getOffset(fitWidth) * 1.01f;
    }

    public final RenderViewState getRenderViewState() {
        RenderViewState state = new RenderViewState();
        state.page = page;
        state.scale = pageScale;
        state.offsetX = translateX;
        state.offsetY = translateY;
        state.fitWidth = fitWidth;
        return state;
    }

    public final void restoreState(RenderViewState state) {
        PageViewController box = getDisplayBox();
        // Needs a shown page and a display box; a saved scale of zero or less is ignored.
        if (state == null || box == null || page == null || state.scale <= 0)
            return;
        // Clamped between fit and MAX_ZOOM times fit of the current box; e.g. with fit 0.5, a
        // saved scale of 3 becomes 2 and 0.3 becomes 0.5.
        pageScale = Math.min(Math.max(state.scale, box.getOffset(fitWidth)), box.getOffset(fitWidth) * MAX_ZOOM);
        translateX = state.offsetX;
        translateY = state.offsetY;
        clampOffsets(box);
        // Pages are requested at the restored scale before the redraw.
        requestPages(box);
        postInvalidate();
    }

    public final void setPdf(boolean pdf) {
        this.pdf = pdf;
    }

    public final void setController(PageStore pageStore) {
        this.pageStore = pageStore;
        // Each store gets a new document cache, and a null store clears both.
        this.documents = pageStore != null ? new render.DocumentCache(pageStore) : null;
    }

    public final void setRightToLeftOrientation(boolean rightToLeft) {
        this.rightToLeft = rightToLeft;
    }

    public final void setReadingMapListener(RefreshListener readingMapListener) {
        this.readingMapListener = readingMapListener;
    }

    public final Listener getListener() {
        return listener;
    }

    public final void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Keeps the page clear of the system bars. */
    public final void setPaddingTop(int top, int bottom) {
        // Left and right padding are kept; only the top and bottom change.
        setPadding(getPaddingLeft(), top, getPaddingRight(), bottom);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only a real size change with a shown page lays the page out again and tells the
        // listener; the first layout with no page does nothing.
        if (page != null && (w != oldw || h != oldh)) {
            setCurrentPage(page, true);
            if (listener != null) {
                listener.onLayoutChanged();
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each frame advances the fling from the scroller, moves the offsets, lets handleScroll
        // react and asks for another frame.
        if (flinging && scroller.computeScrollOffset()) {
            float x = scroller.getCurrX();
            // The step since the last frame, e.g. moving from -300 to -340 gives -40.
            dragDeltaX = x - translateX;
            translateX = x;
            translateY = scroller.getCurrY();
            handleScroll();
            postInvalidate();
        } else if (flinging) {
            // Once the scroller is done, the fling ends here and the page is settled.
            flinging = false;
            onSettled();
        }
    }

    /** After a pan, fling or zoom ends the page is snapped back in place and the reading map saved. */
    public final void onSettled() {
        PageViewController box = getDisplayBox();
        // Skipped while an animation runs or a zoom is in progress; the reading map is still
        // refreshed below.
        if (box != null && page != null && !isAnimating() && !zooming) {
            float fromX = translateX;
            float fromY = translateY;
            // When zoomed the offsets are only clamped; at fit the page is first realigned to the
            // box's x for the current scale.
            if (isZoomed()) {
                clampOffsets(box);
            } else {
                translateX = box.findPageAt(pageScale);
                clampOffsets(box);
            }
            if (fromX != translateX || fromY != translateY) {
                // If the offsets moved, a ResetStateAnimation starts from the old values and the
                // method returns before the reading map refresh.
                startAnimation(new ResetStateAnimation(this, fromX, fromY));
                return;
            }
        }
        if (readingMapListener != null) {
            readingMapListener.refreshView();
        }
    }

    public class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // A touch stops any fling, and returning true lets GestureDetector deliver the rest of
            // the gesture.
            stopFling();
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (page == null || zooming)
                return false;
            scrolling = true;
            panning = true;
            // distanceX is the old position minus the new one, so it is subtracted; dragDeltaX
            // holds the move in the finger's direction.
            dragDeltaX = -distanceX;
            translateX -= distanceX;
            translateY -= distanceY;
            PageViewController box = getDisplayBox();
            if (box != null) {
                // The vertical pan is clamped here, while the horizontal one is left to
                // handleScroll.
                float minY = Math.min(0, getViewHeight() - box.findIndexAt(pageScale));
                translateY = Math.min(0, Math.max(minY, translateY));
            }
            handleScroll();
            postInvalidate();
            if (listener != null) {
                listener.onScrolled();
            }
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            PageViewController box = getDisplayBox();
            // Flings happen only while zoomed; at fit a swipe is left to the scroll path.
            if (page == null || zooming || box == null || !isZoomed())
                return false;
            int width = box.getRowAt(pageScale);
            int height = box.findIndexAt(pageScale);
            flinging = true;
            // x can fling from view width minus page width up to 0, and y from view height minus
            // page height up to 0, each capped at 0 for pages smaller than the view; the
            // velocities are cut to ints.
            scroller.fling((int) translateX, (int) translateY, (int) velocityX, (int) velocityY,
                    Math.min(0, getViewWidth() - width), 0, Math.min(0, getViewHeight() - height), 0);
            postInvalidate();
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // notifyPointer reports the pressed point before the listener hears of the long tap.
            notifyPointer(e);
            if (listener != null) {
                listener.onLongTap();
            }
        }
    }

    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // A pinch with no page or box is refused; otherwise any fling is stopped and zooming
            // is set.
            if (page == null || getDisplayBox() == null)
                return false;
            stopFling();
            zooming = true;
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            PageViewController box = getDisplayBox();
            float fitScale = box.getOffset(fitWidth);
            // A pinch may go down to 0.8 times fit, which onScaleEnd undoes, and up to MAX_ZOOM
            // times fit; e.g. fit 0.5, scale 1 and factor 3 give 2.
            float newScale = Math.max(fitScale * 0.8f, Math.min(fitScale * MAX_ZOOM, pageScale * detector.getScaleFactor()));
            float ratio = newScale / pageScale;
            float focusX = detector.getFocusX();
            float focusY = detector.getFocusY() - getPaddingTop();
            // The ratio is applied before pageScale changes, scaling the offsets about the focus
            // so the point under the fingers stays put.
            translateX = focusX - (focusX - translateX) * ratio;
            translateY = focusY - (focusY - translateY) * ratio;
            pageScale = newScale;
            postInvalidate();
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            PageViewController box = getDisplayBox();
            // zooming is cleared first, so neither zoomAt's animation nor onSettled is blocked by
            // the pinch.
            zooming = false;
            if (box == null)
                return;
            float fitScale = box.getOffset(fitWidth);
            // Below fit, the page animates back to exactly fit, since target fitScale lands in
            // zoomAt's fit branch; otherwise pages render again at the new scale and the offsets
            // snap.
            if (pageScale < fitScale) {
                zoomAt(box, fitWidth, fitScale, detector.getFocusX(), detector.getFocusY(), null);
            } else {
                requestPages(box);
                onSettled();
            }
        }
    }

    public class TouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean handled = false;
            if (scaleGestureDetector != null) {
                // The scale detector sees every event, but the gesture detector is skipped during
                // a pinch, so a two-finger move is not also a scroll.
                handled = scaleGestureDetector.onTouchEvent(event);
            }
            if (gestureDetector != null && !zooming) {
                // The call comes before the || handled check, so onTouchEvent always runs.
                handled = gestureDetector.onTouchEvent(event) || handled;
            }
            int action = event.getActionMasked();
            // On lift or cancel, a drag that did not turn into a fling settles here; a fling
            // settles in onDraw when the scroller finishes.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                boolean wasScrolling = scrolling;
                scrolling = false;
                panning = false;
                if (wasScrolling && !flinging) {
                    onSettled();
                }
            }
            // Every event is taken while a page is shown, so the view keeps getting the rest of
            // the gesture.
            return handled || page != null;
        }
    }
}
