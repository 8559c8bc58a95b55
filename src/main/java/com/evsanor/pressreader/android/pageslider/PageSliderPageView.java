/*
 * Page slider thumbnail view. bindPage sizes the view from the page's decoded bounds, shows the
 * current-page marker and starts the image. updateImage uses a cached bitmap from the controller
 * when it can; otherwise loadImage decodes one on the io scheduler and delivers it on the main
 * thread. Only one load per view is live at a time: loadSubscription holds it, and cancelLoad
 * disposes it on rebinding or when the page is cleared.
 */
package com.evsanor.pressreader.android.pageslider;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.catalog.IssuePage;
import app.di3.AppComponent;
import app.dispatch2.ActionConsumer;
import app.util.DeviceUtils;

import com.evsanor.magnoliabn2.android.R;

import io.reactivex.internal.disposables.DisposableHelper;

import io.reactivex.internal.observers.ConsumerSingleObserver;

import image.loader.BitmapDecoder;

import pageslider.PageBitmapTask;

import pages.PageStore;

import io.reactivex.Single;

/**
 * Thumbnail of a single page in the page slider.
 */
public class PageSliderPageView extends LinearLayout {

    /**
     * Read once at class initialisation from the application context; it is the height that
     * computePageWidth and getPageImageHeight use.
     */
    public static int imageHeight = AppComponent.getInstance().appContext.getResources().getDimensionPixelOffset(R.dimen.slider_item_image_height);
    /**
     * First and last page numbers of the page's group, or a single number, from the controller's
     * getPageRange.
     */
    public int[] pageNumbers;
    public PageSliderController controller;
    public boolean loadRequested;
    public ConsumerSingleObserver loadSubscription;

    public static int getImageHeight() {
        return imageHeight;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int imageWidth = 0;

    public final TextView pageNumberText;
    public IssuePage page;
    public final ImageView imagePreview;
    public final View currentMarker;
    public final View divider;
    public View imageTint;
    public View logo;
    public final View root;

    static {
        // The item width is looked up but not kept.
        AppComponent.getInstance().appContext.getResources().getDimensionPixelOffset(R.dimen.slider_item_width);
    }

    public PageSliderPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(getLayoutId(), this);

        root = findViewById(R.id.pageSliderRoot);
        currentMarker = findViewById(R.id.viewSliderCurrent);
        divider = findViewById(R.id.viewDivider);
        pageNumberText = (TextView) findViewById(R.id.txtPageNumber);
        imagePreview = (ImageView) findViewById(R.id.imagePreview);
        imageTint = findViewById(R.id.imageTint);
        logo =  findViewById(R.id.logo);
    }

    public int getLayoutId() {
        return R.layout.page_slider_page;
    }

    public final void bindPage(PageSliderController controller, IssuePage page, IssuePage currentPage) {

        IssuePage old = this.page;

        this.page = page;
        // A null page hides the view entirely and drops any running load.
        this.setVisibility(page == null ? View.GONE : View.VISIBLE);
        if (this.page == null) {
            imageWidth = 0;
            cancelLoad();
        } else {
            this.controller = controller;
            // The result is null when the page is in no group; the marker is then not shown.
            pageNumbers = controller.getPageRange(page);

            // Right-to-left layouts align the page number to the right.
            pageNumberText.setGravity((page != null && page.layout.isRightToLeft()) ? Gravity.RIGHT : Gravity.LEFT);

            imageWidth = computePageWidth();
            ViewGroup.LayoutParams params = root.getLayoutParams();
            // The root's width is written into its existing layout parameters, which requires the
            // root to already have them.
            params.width = imageWidth;

            if (DeviceUtils.isTablet() && page != null) {
                pageNumberText.setText(page.pageLabel);
            }

            boolean showMarker = false;
            if (currentPage != null) {
                // The marker shows when the current page falls inside the bound range. With range
                // {4, 6} and current page 5 it is visible and the divider hidden; a page in no
                // group never shows it.
                showMarker = currentPage != null && pageNumbers != null &&
                        (currentPage.pageNumber >= pageNumbers[0]) &&
                        (currentPage.pageNumber <= pageNumbers[pageNumbers.length - 1]);
            }

            currentMarker.setVisibility(showMarker ? View.VISIBLE : View.INVISIBLE);
            if (divider != null) {
                divider.setVisibility(showMarker ? View.INVISIBLE : View.VISIBLE);
            }

            ViewGroup.LayoutParams logoParams = logo.getLayoutParams();
            // The logo is 10 dp narrower than the thumbnail but never wider than 60 dp. At density
            // 2 with a 100 px thumbnail that gives min(80, 120) = 80 px.
            logoParams.width = Math.min(imageWidth - (int) (10 * DeviceUtils.density), (int) (60 * DeviceUtils.density));

            // Only a different page cancels the running load and clears the old image. Rebinding
            // the same page keeps what is shown.
            if (old == null || !old.equals(page)) {
                this.cancelLoad();
                imagePreview.setImageBitmap(null);
            }

            updateImage(false);
        }
    }

    public int computePageWidth() {
        // Decodes only the bounds at imageHeight; subclasses swap in their own height.
        return BitmapDecoder.getBounds(page.layout.getFile(), page.pageNumber, imageHeight).outWidth;
    }

    public final void cancelLoad() {
        if (loadSubscription != null && !loadSubscription.isDisposed()) {
            DisposableHelper.dispose(loadSubscription);
        }
        loadSubscription = null;
    }

    public final void loadImage() {
        cancelLoad();
        PageSliderController controller = this.controller;
        IssuePage page = this.page;
        int pageImageHeight = getPageImageHeight();
        Single singler = null;
        // A cached entry is reused only when its bitmap exists and has not been recycled.
        // Otherwise the page is decoded again by PageBitmapTask.
        synchronized (controller.imageCache) {
            PageSliderController.CachedPage cachedPage = controller.imageCache.get(page);
            if (cachedPage != null) {
                Bitmap bitmap = cachedPage.bitmap;
                if (bitmap != null && !bitmap.isRecycled()) {
                    // A placeholder whose page is now stored offline is evicted and decoded again.
                    if (cachedPage.needsRefresh && !cachedPage.complete) {
                        PageStore offlineStore = controller.offlineStore;
                        if (offlineStore != null && offlineStore.hasPage(page.pageNumber)) {
                            controller.imageCache.remove(page);
                        }
                    }
                    // Checks the cache again because the placeholder may just have been evicted
                    // above, in which case the page is decoded instead.
                    singler = controller.imageCache.get(page) != null ? Single.just(cachedPage) : null;
                }
            }
        }
        if (singler == null) {
            singler = new io.reactivex.internal.operators.single.SingleCreate<>(new PageBitmapTask(controller, page, pageImageHeight)).subscribeOn(io.reactivex.schedulers.Schedulers.io());
        }
        Single observed = singler.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(new ActionConsumer(this, 8), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING);
        observed.subscribe(observer);
        // Kept so the next bind or load can dispose it before starting another.
        loadSubscription = observer;
    }

    public int getPageImageHeight() { return imageHeight; }

    public final void updateImage(boolean forceLoad) {
        if (page == null) {
            return;
        }

        loadRequested = true;
        // A forced update always decodes again, even when a load is running or an entry is cached.
        if (forceLoad) {
            loadImage();

            return;
        }

        // Without forcing, nothing happens while a load is still running.
        if (loadSubscription == null || loadSubscription.isDisposed()) {
            PageSliderController controller = this.controller;
            IssuePage page = this.page;
            PageSliderController.CachedPage elem;
            synchronized (controller.imageCache) {
                PageSliderController.CachedPage cached = controller.imageCache.get(page);
                if (cached != null && !cached.complete && cached.needsRefresh) {
                    PageStore offlineStore = controller.offlineStore;
                    if (offlineStore != null && offlineStore.hasPage(page.pageNumber)) {
                        controller.imageCache.remove(page);
                    }
                }
                elem = controller.imageCache.get(page);
            }

            // Unlike loadImage, a cache hit here is shown directly even if its bitmap is null.
            // setImage then shows the logo.
            if (elem != null) {
                setImage(elem);
            } else {
                loadImage();
            }
        }
    }

    public static void onImageLoaded(PageSliderPageView view, PageSliderController.CachedPage cachedPage) {
        view.setImage(cachedPage);
    }

    private void setImage(PageSliderController.CachedPage cachedPage) {
        imagePreview.setImageBitmap(cachedPage.bitmap);
        imageTint.setVisibility(cachedPage.needsRefresh ? View.VISIBLE : View.INVISIBLE);
        // The logo shows over finished pages and over entries without a bitmap.
        logo.setVisibility(cachedPage.complete || cachedPage.bitmap == null ? View.VISIBLE : View.INVISIBLE);
    }
}
