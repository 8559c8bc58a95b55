/*
 * Holds typed references to the about screen's views from the fragment_about layout. inflate
 * always inflates detached and hands the root to bind, which checks eleven required ids before
 * building the object. Only llButtonOnlineView may be null, because every other field is checked
 * first. getRoot gives back the FrameLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.evsanor.magnoliabn2.android.R;

/**
 * Binding for layout fragment_about: gradient, logos, version and the about and social link buttons.
 */
public final class FragmentAboutBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ImageView ivGradientBackground;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ImageView ivLogo1;

    @NonNull
    public final ImageView logo2;

    @NonNull
    public final TextView tvVersion;

    /**
     * Null when the layout in use has no ll_button_online_view, so callers must check it before
     * use.
     */
    @Nullable
    public final LinearLayout llButtonOnlineView;

    @NonNull
    public final LinearLayout llButtonLegal;

    @NonNull
    public final LinearLayout llButtonPrivacyPolicy;

    @NonNull
    public final LinearLayout llButtonFacebook;

    @NonNull
    public final LinearLayout llButtonTwitter;

    @NonNull
    public final LinearLayout llButtonInstagram;

    @NonNull
    public final LinearLayout llButtonYoutube;

    /**
     * Stores the views as given; bind is the path that checks them, so direct callers carry that
     * duty themselves.
     */
    public FragmentAboutBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivGradientBackground,
            @NonNull Toolbar toolbar, @NonNull ImageView ivLogo1, @NonNull ImageView logo2,
            @NonNull TextView tvVersion, @Nullable LinearLayout llButtonOnlineView,
            @NonNull LinearLayout llButtonLegal, @NonNull LinearLayout llButtonPrivacyPolicy,
            @NonNull LinearLayout llButtonFacebook, @NonNull LinearLayout llButtonTwitter,
            @NonNull LinearLayout llButtonInstagram, @NonNull LinearLayout llButtonYoutube) {
        this.rootView = rootView;
        this.ivGradientBackground = ivGradientBackground;
        this.toolbar = toolbar;
        this.ivLogo1 = ivLogo1;
        this.logo2 = logo2;
        this.tvVersion = tvVersion;
        this.llButtonOnlineView = llButtonOnlineView;
        this.llButtonLegal = llButtonLegal;
        this.llButtonPrivacyPolicy = llButtonPrivacyPolicy;
        this.llButtonFacebook = llButtonFacebook;
        this.llButtonTwitter = llButtonTwitter;
        this.llButtonInstagram = llButtonInstagram;
        this.llButtonYoutube = llButtonYoutube;
    }

    @NonNull
    public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's layout_ attributes get no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is off here so the result stays the layout root rather than parent. Adding it by
        // hand afterwards gives the same attachment while bind still searches the right view.
        View root = inflater.inflate(R.layout.fragment_about, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAboutBinding bind(@NonNull View rootView) {
        // ll_button_online_view is not in this array, so only these eleven ids can make bind
        // throw. The first one absent, in this order, is named in the message by its resource
        // name.
        int[] required = {R.id.iv_gradient_background, R.id.toolbar, R.id.iv_logo1, R.id.logo2, R.id.tv_version,
                R.id.ll_button_legal, R.id.ll_button_privacy_policy, R.id.ll_button_facebook, R.id.ll_button_twitter,
                R.id.ll_button_instagram, R.id.ll_button_youtube};
        for (int id : required) {
            if (rootView.findViewById(id) == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
            }
        }
        // The online view row is optional: the fragment hides it only where the layout has it.
        return new FragmentAboutBinding((FrameLayout) rootView, rootView.findViewById(R.id.iv_gradient_background),
                rootView.findViewById(R.id.toolbar), rootView.findViewById(R.id.iv_logo1),
                rootView.findViewById(R.id.logo2), rootView.findViewById(R.id.tv_version),
                rootView.findViewById(R.id.ll_button_online_view), rootView.findViewById(R.id.ll_button_legal),
                rootView.findViewById(R.id.ll_button_privacy_policy), rootView.findViewById(R.id.ll_button_facebook),
                rootView.findViewById(R.id.ll_button_twitter), rootView.findViewById(R.id.ll_button_instagram),
                rootView.findViewById(R.id.ll_button_youtube));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // This is the root that bind cast to FrameLayout, so a layout starting with another view
        // type fails at binding, not here.
        return rootView;
    }
}
