/*
 * Bundles what an edition list adapter needs from its host: the catalog key, fixed at
 * construction, and two BundleActions slots. These are actions on this object and listener inside
 * callbacks, both null until the host sets them.
 */
package images;

import android.graphics.Bitmap;

import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;
import com.evsanor.pressreader.android.core.catalog.bundles.NewspaperBundleInfo;
import com.evsanor.pressreader.android.iap.IapProduct;

import image.loader.IssueThumbnailParams;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * What an edition list adapter is built with: the catalog key it shows, the actions its bundle
 * buttons run, and the callbacks its rows report to.
 */
public final class HostParams {

    /** What the bundle rows of an edition list ask their host to do. */
    public interface BundleActions {
        void openBundle(Bundle bundle);

        void purchaseProduct(IapProduct product);

        void openNewspaperBundle(NewspaperBundleInfo newspaperBundle, Bundle bundle);

        /** Loads a bundle's cover; the callback gets the bitmap once it is loaded. */
        void loadBundleCover(IssueThumbnailParams params, Function1<? super Bitmap, Unit> callback);

        /** The list is to be loaded again (the retry of an empty or failed list). */
        void refreshCatalog();
    }

    /** The rows' callbacks: listener gets them. */
    public static final class Callbacks {
        public BundleActions listener;
    }

    public final String key;
    /**
     * Not final, unlike key, so the actions can be assigned after the params are built.
     */
    public BundleActions actions;
    /**
     * Created along with the object and never replaced, so code that holds callbacks sees any
     * later change of listener.
     */
    public final Callbacks callbacks = new Callbacks();

    public HostParams(String key) {
        this.key = key;
    }
}
