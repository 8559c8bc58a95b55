/*
 * Holds two RxJava functions, picked by type. STATUS_MAPPER (0) turns an optional XML response
 * into a Completable according to its status text. ERROR_MAPPER (1) logs a Throwable and replaces
 * it with a Single of a fixed BookPagedResult.
 */
package app.service2;

import android.text.TextUtils;

import app.core.OptionalValue;
import com.evsanor.pressreader.android.core.catalog.books.model.BookPagedResult;
import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.completable.CompletableEmpty;
import io.reactivex.internal.operators.completable.CompletableError;
import kotlin.jvm.internal.Intrinsics;
import app.xml.XmlElement;

public final class BooksResultMapper implements Function {
    public static final BooksResultMapper STATUS_MAPPER = new BooksResultMapper(0);
    public static final BooksResultMapper ERROR_MAPPER = new BooksResultMapper(1);
    public final int type;

    public BooksResultMapper(int type) {
        this.type = type;
    }

    @Override
    public final Object apply(Object object) {
        switch (this.type) {
            case 0: {
                Object value = ((OptionalValue)object).value;
                String status;
                if (value == null) {
                    status = "";
                } else {
                    status = ((XmlElement)value).getChild("status").text;
                }
                Completable completable;
                // The match is a case-insensitive prefix test, so "OK", "ok" and "Okay" all
                // succeed. An absent response gives "", which produces an error with an empty
                // message.
                if (!TextUtils.isEmpty(status) && status.toLowerCase().startsWith("ok")) {
                    completable = CompletableEmpty.INSTANCE;
                } else {
                    completable = new CompletableError(new RuntimeException(status));
                }
                return completable;
            }
            default: {
                Throwable throwable = (Throwable)object;
                Intrinsics.checkNotNullParameter(throwable, "it");
                timber.log.Timber.Forest.e("DefaultBooksRepository", throwable);
                // The error is swallowed after logging. The caller receives a Single of a
                // BookPagedResult built with null contents instead of a failure.
                return Single.just(new BookPagedResult(null, null, null, 7, null));
            }
        }
    }
}
