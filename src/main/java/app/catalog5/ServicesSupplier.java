/*
 * Kotlin no-argument function returning the app component's subscriptions. LatestIssuesRepository
 * holds it in a Lazy, so it runs only when that field is first read.
 */
package app.catalog5;

import app.di3.AppComponent;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ServicesSupplier extends Lambda implements Function0 {
    public static final ServicesSupplier INSTANCE = new ServicesSupplier();

    public ServicesSupplier() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return AppComponent.getInstance().getSubscriptions();
    }
}
