/*
 * Opens a captured book in the reader when called. It builds the book intent through the app's
 * page navigator, starts it from the captured activity, and returns Kotlin's Unit.
 */
package app.library2;

import android.app.Activity;
import android.content.Intent;

import app.download3.BookItem;
import app.navigation.PageNavigator;
import app.di3.AppComponent;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

/**
 * One-argument callback that ignores its argument and opens the captured book in the book
 * reader.
 */
public final class LaunchItemIntentAction
extends Lambda
implements Function1 {
    public final BookItem item;
    public final Activity activity;

    public Object invoke(Object object) {
        // The navigator is fetched from the app component on each call rather than stored at
        // construction.
        PageNavigator navigator = AppComponent.getInstance().getSettingsStore();
        BookItem bookItem = this.item;
        Intent intent = navigator.createBookIntent(bookItem.book, false);
        this.activity.startActivity(intent);
        return Unit.INSTANCE;
    }

    public LaunchItemIntentAction(BookItem bookItem, Activity activity) {
        // Declares arity 1 to the Kotlin Lambda base, matching Function1.
        super(1);
        this.item = bookItem;
        this.activity = activity;
    }
}
