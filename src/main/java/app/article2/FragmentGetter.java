/*
 * Zero-argument callback that returns the fragment's details view at call time, so callers get the
 * current view, or null, rather than an earlier one.
 */
package app.article2;

public final class FragmentGetter extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final ArticleFragment fragment;

    @Override
    public final Object invoke() {
        return fragment.getDetailsView();
    }

    public FragmentGetter(ArticleFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
