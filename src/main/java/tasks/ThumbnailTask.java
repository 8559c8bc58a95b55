/*
 * An abstract catalog item that sends three of NewspaperCatalogItem's overridable calls through
 * hook methods. getThumbnail, buildDownloadAction and bind call loadImage, createDownloadState and
 * onClick. Those hooks call the superclass versions by default, so a subclass overrides a hook
 * rather than the catalog call itself. The constructor keeps its own copies of the source and size
 * arguments and settles the filter mode before passing it up.
 */
package tasks;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import app.core.ServiceSettings;
import app.download2.DownloadStateHolder;
import app.download2.NewspaperCatalogItem;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import io.reactivex.disposables.CompositeDisposable;

/**
 * A catalog thumbnail whose subclasses supply the image (loadImage), the bitmap processing, the
 * download state and the tap (onClick); each falls back to the catalog item's own behaviour.
 */
public abstract class ThumbnailTask extends NewspaperCatalogItem {
    /** Bit of the defaults mask that leaves the filter mode at All. */
    private static final int DEFAULT_MODE = 256;

    public final ServiceSettings newspaper;
    public final CompositeDisposable subscription;
    public final String baseUrl;
    public final int width;
    public final int height;

    public ThumbnailTask(ServiceSettings newspaper, CompositeDisposable subscription, String baseUrl, int width, int height,
            boolean opensDocument, boolean autoDownloadEnabled, boolean showServiceName, NewspaperFilter.FilterMode mode,
            int defaults) {
        // The mode is All whenever the DEFAULT_MODE bit is set in defaults or mode is null. For
        // example, defaults 256 gives All whatever mode is, while defaults 0 with a non-null mode
        // keeps that mode.
        super(newspaper, subscription, baseUrl, width, height, opensDocument, autoDownloadEnabled, showServiceName,
                (defaults & DEFAULT_MODE) != 0 || mode == null ? NewspaperFilter.FilterMode.All : mode);
        this.newspaper = newspaper;
        this.subscription = subscription;
        this.baseUrl = baseUrl;
        this.width = width;
        this.height = height;
    }

    /** Crops a bitmap wider than the slot to the slot's width, keeping its centre. */
    public Bitmap prepareBitmap(Bitmap bitmap) {
        // A width of zero or less turns cropping off, and so does a bitmap no wider than the slot.
        if (width <= 0 || bitmap.getWidth() <= width) {
            return bitmap;
        }
        // Example: a 500-wide bitmap in a 300 slot starts at x = (500 - 300) / 2 = 100 and keeps
        // columns 100 to 399 at full height.
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, 0, width, bitmap.getHeight());
    }

    public Object loadImage() {
        // super is required here, because calling getThumbnail would come back into loadImage
        // without end.
        return super.getThumbnail();
    }

    public DownloadStateHolder createDownloadState() {
        // super is called directly for the same reason, since buildDownloadAction leads back to
        // this hook.
        return super.buildDownloadAction();
    }

    public void onClick(Context context, View view, boolean itemClick) {
        // super is called directly, since bind leads back to this hook.
        super.bind(context, view, itemClick);
    }

    @Override
    public Object getThumbnail() {
        return loadImage();
    }

    @Override
    public DownloadStateHolder buildDownloadAction() {
        return createDownloadState();
    }

    @Override
    public void bind(Context context, View view, boolean itemClick) {
        onClick(context, view, itemClick);
    }
}
