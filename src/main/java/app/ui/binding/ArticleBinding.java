/*
 * Holds typed references to the article layout's views, looked up once so callers skip repeated
 * findViewById calls. Both inflate methods end in bind, and bind checks every required id before
 * building the object, so a binding it returns never holds a null field. getRoot returns the
 * FrameLayout that starts the layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.reading.seltanix.views.AnimatedPagePreview;
import com.evsanor.pressreader.android.reading.seltanix.views.ArticleToolsBlock;

/**
 * Binding for layout article: the article pager with its toolbars, page preview, banner holder and ad overlay.
 */
public final class ArticleBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public final FrameLayout bannerHolderBottom;

    @NonNull
    public final LinearLayout bottomToolbar;

    @NonNull
    public final ImageButton bPrevious;

    @NonNull
    public final AnimatedPagePreview pagePreview;

    @NonNull
    public final ImageView infoButton;

    @NonNull
    public final ImageButton bNext;

    @NonNull
    public final FrameLayout adFrameLayout;

    @NonNull
    public final FrameLayout adFrame;

    @NonNull
    public final ImageView adClose;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final ArticleToolsBlock articleToolsBlock;

    /**
     * Stores the views as given; bind is the path that checks them and takes them all from one
     * layout.
     */
    public ArticleBinding(@NonNull FrameLayout rootView, @NonNull Toolbar toolbar, @NonNull ViewPager2 viewPager,
            @NonNull FrameLayout bannerHolderBottom, @NonNull LinearLayout bottomToolbar, @NonNull ImageButton bPrevious,
            @NonNull AnimatedPagePreview pagePreview, @NonNull ImageView infoButton, @NonNull ImageButton bNext,
            @NonNull FrameLayout adFrameLayout, @NonNull FrameLayout adFrame, @NonNull ImageView adClose,
            @NonNull ProgressBar progress, @NonNull ArticleToolsBlock articleToolsBlock) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
        this.bannerHolderBottom = bannerHolderBottom;
        this.bottomToolbar = bottomToolbar;
        this.bPrevious = bPrevious;
        this.pagePreview = pagePreview;
        this.infoButton = infoButton;
        this.bNext = bNext;
        this.adFrameLayout = adFrameLayout;
        this.adFrame = adFrame;
        this.adClose = adClose;
        this.progress = progress;
        this.articleToolsBlock = articleToolsBlock;
    }

    @NonNull
    public static ArticleBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not turned into layout params, since
        // LayoutInflater needs a parent for that.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ArticleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach off keeps the returned view as the layout root while parent still
        // supplies its layout params. Inflating with attach on would return parent instead, and
        // bind would then search and cast the wrong view.
        View root = inflater.inflate(R.layout.article, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ArticleBinding bind(@NonNull View rootView) {
        // Every listed id must exist. The loop throws on the first missing one in this order and
        // names it by resource name, so a layout lacking progress fails with the name of
        // R.id.progress even if later ids are also absent.
        int[] required = {R.id.toolbar, R.id.view_pager, R.id.banner_holder_bottom, R.id.bottom_toolbar, R.id.b_previous,
                R.id.page_preview, R.id.info_button, R.id.b_next, R.id.ad_frame_layout, R.id.ad_frame, R.id.ad_close,
                R.id.progress, R.id.article_tools_block};
        for (int id : required) {
            if (rootView.findViewById(id) == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
            }
        }
        // The root itself is cast, so the layout must start with a FrameLayout or this throws
        // ClassCastException. Each findViewById here is non-null because the loop above passed.
        return new ArticleBinding((FrameLayout) rootView, rootView.findViewById(R.id.toolbar),
                rootView.findViewById(R.id.view_pager), rootView.findViewById(R.id.banner_holder_bottom),
                rootView.findViewById(R.id.bottom_toolbar), rootView.findViewById(R.id.b_previous),
                rootView.findViewById(R.id.page_preview), rootView.findViewById(R.id.info_button),
                rootView.findViewById(R.id.b_next), rootView.findViewById(R.id.ad_frame_layout),
                rootView.findViewById(R.id.ad_frame), rootView.findViewById(R.id.ad_close),
                rootView.findViewById(R.id.progress), rootView.findViewById(R.id.article_tools_block));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
