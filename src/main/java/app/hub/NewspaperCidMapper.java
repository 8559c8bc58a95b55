/*
 * Kotlin function singleton that turns a hub newspaper entry into its cid string, for use where a
 * key per newspaper is needed.
 */
package app.hub;

import com.evsanor.pressreader.android.publications.model.HubItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NewspaperCidMapper extends Lambda implements Function1 {
    public static final NewspaperCidMapper INSTANCE = new NewspaperCidMapper();

    @Override
    public final Object invoke(Object input) {
        HubItem.Newspaper newspaper = (HubItem.Newspaper) input;
        // A null input throws here, and a null cid throws at the check after the read, so the
        // function never returns null.
        Intrinsics.checkNotNullParameter(newspaper, "it");
        String cid = newspaper.getNewspaper().cid;
        Intrinsics.checkNotNullExpressionValue(cid, "it.newspaper.cid");
        return cid;
    }

    public NewspaperCidMapper() {
        // The arity of 1 passed to Lambda matches the single argument that invoke takes.
        super(1);
    }
}
