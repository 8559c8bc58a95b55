/*
 * Wraps an inflated order layout. bind checks three required views, looks up the optional ones
 * without checks and builds the binding; inflate only inflates and then calls bind. Callers reach
 * views through the fields and the derived getters. getTopScroll and getBottomScroll search the
 * tree on every call, and getLogoLoader builds a new helper each time.
 */
package com.evsanor.pressreader.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.evsanor.magnoliabn2.android.R;
import app.hotzone.HotzoneStatus;
import com.evsanor.pressreader.android.view.OrderImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

/**
 * Binding for layout order, the issue order screen: toolbar, cover, follow button and the views
 * only some layout variants have (nullable).
 */
public final class OrderBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final View orderscreenRoot;

    @NonNull
    public final Toolbar toolbar;

    @Nullable
    public final View toolbarListen;

    @Nullable
    public final AppBarLayout orderAppbar;

    @NonNull
    public final OrderImageView orderThumbnail;

    @Nullable
    public final View thumbnailTitleLayout;

    @Nullable
    public final View orderHotZoneLogo;

    @Nullable
    public final View orderGestureOverlayView;

    @Nullable
    public final View orderRootScrollViewLargeLand;

    @NonNull
    public final MaterialButton orderscreenFollowButton;

    /** The hotzone status the screen shows; the fragment keeps it current. */
    @NonNull
    public HotzoneStatus state = new HotzoneStatus();

    public OrderBinding(@NonNull View rootView, @NonNull Toolbar toolbar, @Nullable View toolbarListen,
            @Nullable AppBarLayout orderAppbar, @NonNull OrderImageView orderThumbnail,
            @Nullable View thumbnailTitleLayout, @Nullable View orderHotZoneLogo,
            @Nullable View orderGestureOverlayView, @Nullable View orderRootScrollViewLargeLand,
            @NonNull MaterialButton orderscreenFollowButton) {
        this.rootView = rootView;
        // orderscreenRoot and rootView are always the same view.
        this.orderscreenRoot = rootView;
        this.toolbar = toolbar;
        this.toolbarListen = toolbarListen;
        this.orderAppbar = orderAppbar;
        this.orderThumbnail = orderThumbnail;
        this.thumbnailTitleLayout = thumbnailTitleLayout;
        this.orderHotZoneLogo = orderHotZoneLogo;
        this.orderGestureOverlayView = orderGestureOverlayView;
        this.orderRootScrollViewLargeLand = orderRootScrollViewLargeLand;
        this.orderscreenFollowButton = orderscreenFollowButton;
    }

    @NonNull
    public static OrderBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's own layout_ attributes have nothing to build layout params
        // against, so they are dropped.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent, when given, only supplies layout params here. Adding happens below and needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.order, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OrderBinding bind(@NonNull View rootView) {
        // id always holds the required view being checked, so the exception names the first one
        // missing. With a toolbar but no thumbnail, it names order_thumbnail.
        int id = R.id.toolbar;
        Toolbar toolbar = rootView.findViewById(id);
        if (toolbar != null) {
            id = R.id.order_thumbnail;
            OrderImageView orderThumbnail = rootView.findViewById(id);
            if (orderThumbnail != null) {
                id = R.id.orderscreen_follow_button;
                MaterialButton followButton = rootView.findViewById(id);
                if (followButton != null) {
                    // The six optional views go in straight from findViewById and may be null.
                    // Only the three checked views are guaranteed.
                    return new OrderBinding(rootView, toolbar, rootView.findViewById(R.id.toolbar_listen),
                            rootView.findViewById(R.id.order_appbar), orderThumbnail,
                            rootView.findViewById(R.id.thumbnail_title_layout),
                            rootView.findViewById(R.id.order_hot_zone_logo),
                            rootView.findViewById(R.id.order_gesture_overlay_view),
                            rootView.findViewById(R.id.order_root_scroll_view_large_land), followButton);
                }
            }
        }
        // Reached only when a required lookup returned null. getResourceName turns the id into its
        // full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /** The header the thumbnail is placed under: the app bar; null in a layout without one. */
    @Nullable
    public View getHeaderView() {
        return orderAppbar;
    }

    /** The frame holding the thumbnail and its overlays. */
    @NonNull
    public View getImageFrame() {
        // Read from the tree on each call, so it follows the thumbnail if it is moved to another
        // parent.
        return (View) orderThumbnail.getParent();
    }

    /** The title band over the thumbnail with its hotzone logo; null in a layout without them. */
    @Nullable
    public LogoLoader getLogoLoader() {
        // Needs both the band and the logo. Every call makes a new LogoLoader around the same two
        // views.
        return thumbnailTitleLayout != null && orderHotZoneLogo != null ? new LogoLoader(thumbnailTitleLayout, orderHotZoneLogo) : null;
    }

    /** The screen's upper scroll pane; null in a layout without it. */
    @Nullable
    public View getTopScroll() {
        // Searched by id on every call rather than bound once, so it is null in layouts without
        // top_scroll.
        return rootView.findViewById(R.id.top_scroll);
    }

    /** The lower scroll pane of a two-pane layout; null in a layout without it. */
    @Nullable
    public View getBottomScroll() {
        // Same per-call lookup, for bottom_scroll.
        return rootView.findViewById(R.id.bottom_scroll);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /** Shows the band over a loaded thumbnail, and the hotzone logo in it. */
    public static final class LogoLoader {
        /**
         * When made by getLogoLoader, these are the binding's thumbnailTitleLayout and
         * orderHotZoneLogo, neither null.
         */
        public final View band;
        public final View logo;

        public LogoLoader(View band, View logo) {
            this.band = band;
            this.logo = logo;
        }

        public void setLogoProgressVisibility(int visibility) {
            // Applies the View visibility constant to the band only. The logo view's own
            // visibility is left unchanged.
            band.setVisibility(visibility);
        }

        public void setLogoVisibility(int visibility) {
            // Sets only the logo, with View.VISIBLE, INVISIBLE or GONE.
            logo.setVisibility(visibility);
        }
    }
}
