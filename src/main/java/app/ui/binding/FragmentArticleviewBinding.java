/*
 * Binds the article view fragment layout: a backdrop view plus an included article block that
 * ArticleBinding binds in turn. bind checks the two ids in order. A full result needs both ids
 * present and the included block to pass ArticleBinding's own thirteen-id check.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evsanor.magnoliabn2.android.R;

/**
 * Binding for layout fragment_articleview: the backdrop view and the included article content.
 */
public final class FragmentArticleviewBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final View backgroundView;

    @NonNull
    public final ArticleBinding articleContent;

    public FragmentArticleviewBinding(@NonNull FrameLayout rootView, @NonNull View backgroundView,
            @NonNull ArticleBinding articleContent) {
        this.rootView = rootView;
        this.backgroundView = backgroundView;
        this.articleContent = articleContent;
    }

    @NonNull
    public static FragmentArticleviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentArticleviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_articleview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentArticleviewBinding bind(@NonNull View rootView) {
        // id always holds the id looked up last, so the single throw below names the first absent
        // view. If background_view is found but article_content is not, id is article_content by
        // then.
        int id = R.id.background_view;
        View backgroundView = rootView.findViewById(id);
        if (backgroundView != null) {
            id = R.id.article_content;
            View articleContent = rootView.findViewById(id);
            if (articleContent != null) {
                // articleContent is the included layout's root, so ArticleBinding.bind needs it to
                // be a FrameLayout and may throw its own missing-view error.
                return new FragmentArticleviewBinding((FrameLayout) rootView, backgroundView,
                        ArticleBinding.bind(articleContent));
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
