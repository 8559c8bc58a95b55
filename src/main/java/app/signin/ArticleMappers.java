package app.signin;

import com.google.gson.JsonElement;

import java.util.List;

import lq.Intrinsics;
import model.NetworkEvent;

/**
 * One class for several stream functions; every shared instance is identical, and each name only
 * marks which method it is used for.
 */
public final class ArticleMappers implements bp.c_2, bp.e, bp.h_2, bp.i_2 {
    public static final ArticleMappers articlesMapper = new ArticleMappers();
    public static final ArticleMappers pairCombiner = new ArticleMappers();
    public static final ArticleMappers activeServiceFilter = new ArticleMappers();
    public static final ArticleMappers errorLogger = new ArticleMappers();

    @Override
    public Object apply(Object value) {
        // Expects a JSON object holding an "Articles" array; anything else throws.
        return ((JsonElement) value).getAsJsonObject().get("Articles").getAsJsonArray();
    }

    @Override
    public Object f(Object firstValue, Object secondValue) {
        String first = (String) firstValue;
        String second = (String) secondValue;
        Intrinsics.f(first, "first");
        Intrinsics.f(second, "second");
        // Pairs two non-null strings, which later become the first value and the key of an auth
        // URL.
        return new yp.h_2<>(first, second);
    }

    @Override
    public boolean g(Object value) {
        NetworkEvent networkEvent = (NetworkEvent) value;
        Intrinsics.f(networkEvent, "serviceAdded");
        return networkEvent.service.active;
    }

    /**
     * Example: with list hash 5, hash 2 and multiplier 31 the result is (5 + 2) * 31 = 217. Large
     * values overflow silently.
     */
    public static int combineHash(List list, int hash, int multiplier) {
        return ((list.hashCode() + hash) * multiplier);
    }

    @Override
    public void accept(Object value) {
        Throwable throwable = (Throwable) value;
        cv.a_2.a.d(throwable);
    }
}
