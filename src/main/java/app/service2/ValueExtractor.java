/*
 * Two small RxJava functions, chosen by type. TOKEN_EXTRACTOR returns the first element of a Pair
 * as a String. LICENSE_WRAPPER wraps a License in an OpenBookHelper.LicenseWithMessage with a null
 * message.
 */
package app.service2;

import app.library2.OpenBookHelper;
import com.evsanor.pressreader.android.core.catalog.books.drm.model.License;
import io.reactivex.functions.Function;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class ValueExtractor implements Function {
    public static final ValueExtractor TOKEN_EXTRACTOR = new ValueExtractor(0);
    public static final ValueExtractor LICENSE_WRAPPER = new ValueExtractor(1);
    public final int type;

    public ValueExtractor(int type) {
        this.type = type;
    }

    @Override
    public final Object apply(Object object) {
        switch (this.type) {
            case 0: {
                Pair pair = (Pair)object;
                Intrinsics.checkNotNullParameter(pair, "it");
                // The cast throws ClassCastException when the first value is not a String; a null
                // first value passes through as null.
                return (String)pair.getFirst();
            }
            default: {
                License license = (License)object;
                Intrinsics.checkNotNullParameter(license, "it");
                return new OpenBookHelper.LicenseWithMessage(license, null);
            }
        }
    }
}
