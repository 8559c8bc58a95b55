package app.util;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import app.catalog.CatalogItem;
import app.feed.FeedViewFactory;
import app.feed3.ArticleFeedAdapter;
import app.feed.FeedViewHolderFactory;
import app.purchase2.UserBundleProduct;
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;

/** Theme attribute colours, child-view look-ups for view bindings, and the view holders of feeds. */
public final class ThemeColors {

    private ThemeColors() {
    }

    /** The colour a theme attribute resolves to, 0 when the theme does not set it. */
    public static int resolveColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            return 0;
        }
        if (value.resourceId != 0 && (value.type < TypedValue.TYPE_FIRST_COLOR_INT || value.type > TypedValue.TYPE_LAST_COLOR_INT)) {
            return ContextCompat.getColor(context, value.resourceId);
        }
        return value.data;
    }

    public static int getThemeColor(Context context, int attr) {
        return resolveColor(context, attr);
    }

    public static int themeColor(Context context, int attr) {
        return resolveColor(context, attr);
    }

    /** The first view with the id under {@code rootView} (its direct children first), or null. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            T view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    public static <T extends View> T findChildView(View rootView, int id) {
        return findChildViewById(rootView, id);
    }

    public static String getCoverUrl(CatalogItem item) {
        return item.buildUrl();
    }

    public static String getImageUrl(CatalogItem item) {
        return item.buildUrl();
    }

    /**
     * The Glide model of a gallery image: cut from the PDF when its pages are on the
     * device, else the image's web address. The size is not sent: the server's image is loaded as
     * it is.
     */
    public static Object getImageModel(pages.PageStore pageSource, CatalogItem item, int size) {
        if (pageSource != null && pageSource.exists()) {
            return new app.pdfimage.PdfImageModel(pageSource, item);
        }
        return getImageUrl(item);
    }

    /** Whether one of the user's bundle products has a bundle (matched by id) that covers one of the titles. */
    public static boolean hasAccess(List<UserBundleProduct> products, List<String> cids, boolean eligibleOnly, List<Bundle> bundles) {
        if (bundles == null) {
            return false;
        }
        for (UserBundleProduct product : products) {
            List<Bundle> owned = new ArrayList<>();
            for (Bundle bundle : bundles) {
                if (String.valueOf(product.bundleProduct.id).equals(bundle.productId)) {
                    owned.add(bundle);
                }
            }
            if (SystemDnsResolver.hasMatchingBundle(owned, cids, eligibleOnly)) {
                return true;
            }
        }
        return false;
    }

    /** The view holders of the library list: section headers, its downloaded and no-bookmarks rows, article cards. */
    public static FeedViewHolderFactory create(boolean flatList) {
        return new ArticleFeedAdapter();
    }

    /** The view holders of a flow list; a flat list gets no section headers. */
    public static FeedViewHolderFactory of(boolean flatList) {
        return flatList ? new FeedViewHolderFactory() : new FeedViewFactory();
    }
}
