/*
 * Three RxJava functions, chosen by type. CONSTANT_MAPPER discards the value of its OptionalValue
 * input and returns the completed CompletableEmpty instance. FIELD_GETTER returns a
 * SubscriptionInfo's isActive result. URL_MAPPER turns a URL string into an OpenUrl analytics
 * event.
 */
package app.service2;

import analytics.AnalyticsTracker;
import app.core.OptionalValue;
import app.core.SubscriptionInfo;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.completable.CompletableEmpty;
import kotlin.jvm.internal.Intrinsics;

public final class ValueMapper implements Function {
    public static final ValueMapper CONSTANT_MAPPER = new ValueMapper(0);
    public static final ValueMapper FIELD_GETTER = new ValueMapper(1);
    public static final ValueMapper URL_MAPPER = new ValueMapper(2);
    public final int type;

    public ValueMapper(int type) {
        this.type = type;
    }

    @Override
    public final Object apply(Object object) {
        switch (this.type) {
            case 0: {
                // The cast still runs, so input that is not an OptionalValue throws
                // ClassCastException even though its value is never read.
                OptionalValue optionalValue = (OptionalValue)object;
                return CompletableEmpty.INSTANCE;
            }
            case 1: {
                return ((SubscriptionInfo)object).isActive();
            }
            default: {
                String url = (String)object;
                // A null url throws here, before any event is created.
                Intrinsics.checkNotNullParameter(url, "url");
                return new AnalyticsTracker.Event.OpenUrl(url);
            }
        }
    }
}
