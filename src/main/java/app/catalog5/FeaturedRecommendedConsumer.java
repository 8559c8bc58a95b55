/*
 * Success handler for the recommended featured content request. It puts the response items into
 * the repository's publications state and then signals completion.
 */
package app.catalog5;

import com.evsanor.pressreader.android.publications.model.FeaturedContentRecommendedResponse;
import app.core.Result;
import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function0;

public final class FeaturedRecommendedConsumer implements Consumer {
    public final FeaturedRepository owner;
    public final Function0 onComplete;

    public FeaturedRecommendedConsumer(final FeaturedRepository owner, final Function0 onComplete) {
        this.owner = owner;
        this.onComplete = onComplete;
    }

    @Override
    public final void accept(final Object p) {
        final FeaturedRepository featuredRepository = this.owner;
        final Function0 function0 = this.onComplete;
        final FeaturedContentRecommendedResponse response = (FeaturedContentRecommendedResponse) p;

        // The state is written before onComplete runs, so the callback already sees the new items.
        featuredRepository.publicationsState = Result.withDataDefaults$default(featuredRepository.publicationsState, response.getItems(), false, 2, null);
        function0.invoke();
    }
}
