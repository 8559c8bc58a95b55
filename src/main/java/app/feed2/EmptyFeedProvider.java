/*
 * Feed provider that emits one empty item list, has an empty section name and keeps no state to
 * reset.
 */
package app.feed2;

import com.evsanor.pressreader.android.core.Service;

import java.util.ArrayList;
import java.util.List;

import homefeed.Item;
import io.reactivex.Observable;

public final class EmptyFeedProvider extends FeedProvider {
    public EmptyFeedProvider(Service service) {
        super(service);
    }

    @Override
    public Observable<List<Item>> createSource() {
        return Observable.just(new ArrayList<>());
    }

    @Override
    protected String getSectionName() {
        return "";
    }

    @Override
    public void reset() {

    }

    @Override
    public boolean hasMore() {
        // Constant true, not a flag as in the other providers.
        return true;
    }
}
