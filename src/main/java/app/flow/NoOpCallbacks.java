/*
 * Stateless implementation of three callback interfaces. As an ArticleFilter it accepts every
 * article. As a Function it turns a list of articles into an Observable emitting each one in
 * order. As an image view listener it ignores binding. The three shared instances behave the same,
 * and two static helpers build warning messages and concatenated strings.
 */
package app.flow;

import android.util.Log;

import app.home2.PageListFragment;

import app.reader.ArticleInfo;

import app.radio2.ArticleFilter;

import io.reactivex.functions.Function;

import com.evsanor.pressreader.android.view.OrderImageView;

import java.util.List;

import io.reactivex.Observable;

public final class NoOpCallbacks implements ArticleFilter, Function, OrderImageView.Listener {

    public static final NoOpCallbacks DEFAULT_INSTANCE = new NoOpCallbacks();
    public static final NoOpCallbacks SECONDARY_INSTANCE = new NoOpCallbacks();
    public static final NoOpCallbacks ALWAYS_TRUE_INSTANCE = new NoOpCallbacks();

    // ArticleFilter
    @Override
    public boolean matches(final ArticleInfo article) {
        return true;
    }

    @Override
    public Object apply(Object t) {
        // The input must be a List of ArticleInfo; anything else fails with ClassCastException.
        final List<ArticleInfo> articles = (List<ArticleInfo>) t;
        return Observable.fromIterable(articles);
    }

    @Override
    public void onBound(OrderImageView imageView) {
    }

    public static void logWarning(int capacity, String prefix, int value, String tag) {
        // Capacity only presizes the builder. The logged text is the prefix followed directly by
        // the value, for example "count=" and 3 give "count=3".
        final StringBuilder message = new StringBuilder(capacity);
        message.append(prefix).append(value);
        Log.w(tag, message.toString());
    }

    /**
     * Appends the four strings to the caller's builder in argument order.
     */
    public static void appendAll(StringBuilder result, String first, String second, String third, String fourth) {
        result.append(first);
        result.append(second);
        result.append(third);
        result.append(fourth);
    }

}
