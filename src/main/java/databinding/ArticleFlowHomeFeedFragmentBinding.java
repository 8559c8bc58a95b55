/*
 * View binding for the home feed fragment. bind casts the root to a FrameLayout, the constructor
 * finds the outer swipe layout, and SwipeHolder then finds the inner refresh layout inside it.
 * Every lookup goes through AuthorizationSocialBinding.required, so a missing view fails at bind
 * time and the error names its resource.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.view.SwipeRefreshLayoutEx;

/** Binding for layout article_flow_home_feed_fragment: the home feed inside two refresh layouts. */
public final class ArticleFlowHomeFeedFragmentBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final SwipeHolder swipeHolder;

    private ArticleFlowHomeFeedFragmentBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        this.swipeHolder = new SwipeHolder(AuthorizationSocialBinding.required(rootView, R.id.swipe_holder));
    }

    @NonNull
    public static ArticleFlowHomeFeedFragmentBinding bind(@NonNull View rootView) {
        // The root must be a FrameLayout; any other view type fails here with a
        // ClassCastException.
        return new ArticleFlowHomeFeedFragmentBinding((FrameLayout) rootView);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /** The outer refresh layout and the one nested in it. */
    public static final class SwipeHolder {
        @NonNull
        public final SwipeRefreshLayoutEx root;
        @NonNull
        public final SwipeRefreshLayoutEx secondaryRefreshLayout;

        SwipeHolder(@NonNull SwipeRefreshLayoutEx root) {
            this.root = root;
            // The secondary layout is searched for only under the outer refresh layout, not across
            // the whole fragment.
            this.secondaryRefreshLayout = AuthorizationSocialBinding.required(root, R.id.secondary_refresh_layout);
        }
    }
}
