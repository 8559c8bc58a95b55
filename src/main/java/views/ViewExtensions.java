package views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import homefeed.ArticleItem;

/** Small view helpers shared by adapters and actions. */
public final class ViewExtensions {
    private ViewExtensions() {
    }

    public static void show(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void hide(View view) {
        view.setVisibility(View.GONE);
    }

    /** Runs the action with the view on a later pass of the main thread's message queue. */
    public static boolean post(View view, kotlin.jvm.functions.Function1<? super View, ?> action) {
        return view.post(() -> action.invoke(view));
    }

    public static LayoutInflater layoutInflater(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext());
    }

    /** The layout weight of a feed article: its article's weight, 0 without an article. */
    public static double getWeight(ArticleItem item) {
        return item.article != null ? item.article.weight : 0d;
    }
}
