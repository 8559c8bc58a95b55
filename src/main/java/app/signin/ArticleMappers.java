/*
 * One stateless class serves as four RxJava callbacks: it extracts an Articles array, pairs two
 * strings, keeps events for active services and logs errors. The four static instances are
 * identical, and each is named for the role its call site uses. Any instance answers all four
 * interfaces.
 */
package app.signin;

import com.google.gson.JsonElement;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import events.NetworkEvent;

public final class ArticleMappers implements io.reactivex.functions.BiFunction, io.reactivex.functions.Consumer, io.reactivex.functions.Function, io.reactivex.functions.Predicate {
    public static final ArticleMappers articlesMapper = new ArticleMappers();
    public static final ArticleMappers pairCombiner = new ArticleMappers();
    public static final ArticleMappers SERVICE_FILTER = new ArticleMappers();
    public static final ArticleMappers errorLogger = new ArticleMappers();

    @Override
    public Object apply(Object value) {
        // Expects a JSON object whose "Articles" member holds an array. The getAs calls throw if
        // the shape differs, and a missing member yields null, which then throws on
        // getAsJsonArray.
        return ((JsonElement) value).getAsJsonObject().get("Articles").getAsJsonArray();
    }

    @Override
    public Object apply(Object firstValue, Object secondValue) {
        String first = (String) firstValue;
        String second = (String) secondValue;
        Intrinsics.checkNotNullParameter(first, "first");
        Intrinsics.checkNotNullParameter(second, "second");
        // Builds a Kotlin Pair of the two strings, in the shape UrlOpenConsumer unpacks.
        return new kotlin.Pair<>(first, second);
    }

    @Override
    public boolean test(Object value) {
        NetworkEvent networkEvent = (NetworkEvent) value;
        Intrinsics.checkNotNullParameter(networkEvent, "serviceAdded");
        // Passes only events whose service is flagged active.
        return networkEvent.service.active;
    }

    /**
     * Example: a list hash of 10, hash 2 and multiplier 31 give (10+2)*31 = 372. Int overflow
     * wraps silently.
     */
    public static int combineHash(List list, int hash, int multiplier) {
        return ((list.hashCode() + hash) * multiplier);
    }

    @Override
    public void accept(Object value) {
        Throwable throwable = (Throwable) value;
        timber.log.Timber.Forest.e(throwable);
    }
}
