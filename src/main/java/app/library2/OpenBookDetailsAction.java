/*
 * Zero-argument Kotlin function that calls the captured one-argument callback with the captured
 * book details and returns Unit; it lets a caller defer that call.
 */
package app.library2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class OpenBookDetailsAction
extends Lambda
implements Function0 {
    public final Function1<OpenBookHelper.BookDetails, Unit> onOpen;
    public final OpenBookHelper.BookDetails book;

    public Object invoke() {
        Function1<OpenBookHelper.BookDetails, Unit> function1 = this.onOpen;
        OpenBookHelper.BookDetails openBookDetails = this.book;
        function1.invoke(openBookDetails);
        return Unit.INSTANCE;
    }

    public OpenBookDetailsAction(Function1<? super OpenBookHelper.BookDetails, Unit> function1, OpenBookHelper.BookDetails openBookDetails) {
        // Declares arity 0 to the Kotlin Lambda base, matching Function0.
        super(0);
        // The wildcard type is narrowed with an unchecked cast so the field can invoke the
        // function with a BookDetails.
        this.onOpen = (Function1<OpenBookHelper.BookDetails, Unit>) function1;
        this.book = openBookDetails;
    }
}
