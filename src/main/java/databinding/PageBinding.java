/*
 * View binding for the cover of an order screen. bind requires the cover image and treats the
 * title band and scrolling content as optional, leaving them null when they are absent. The
 * constructor then derives coverView and imageContainer from the cover.
 */
package databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evsanor.magnoliabn2.android.R;

/**
 * The cover views of the order screen: the cover image, the title band over it, the frame holding
 * the cover and the scrolling content under the app bar.
 */
public final class PageBinding implements ViewBinding {
    @NonNull
    public final View rootView;
    @NonNull
    public final ImageView cover;
    @NonNull
    public final View coverView;
    @Nullable
    public final View titleView;
    @NonNull
    public final ViewGroup imageContainer;
    @Nullable
    public final View contentView;

    private PageBinding(@NonNull View rootView, @NonNull ImageView cover, @Nullable View titleView, @Nullable View contentView) {
        this.rootView = rootView;
        this.cover = cover;
        // coverView is the same object as cover, only typed as View.
        this.coverView = cover;
        this.titleView = titleView;
        // The container is the cover's direct parent, cast to ViewGroup, so moving the cover under
        // another parent in the layout changes what this field refers to.
        this.imageContainer = (ViewGroup) cover.getParent();
        this.contentView = contentView;
    }

    @NonNull
    public static PageBinding bind(@NonNull View rootView) {
        ImageView cover = rootView.findViewById(R.id.order_thumbnail);
        if (cover == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.order_thumbnail)));
        }
        return new PageBinding(rootView, cover, rootView.findViewById(R.id.thumbnail_title_layout), rootView.findViewById(R.id.top_scroll));
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
