/*
 * Abstract feed provider that adds createItems to the base contract and leaves it, the item source
 * and the other abstract members to subclasses.
 */
package app.feed2;

import com.evsanor.pressreader.android.core.Service;

import java.util.List;

import homefeed.Item;
import io.reactivex.Observable;

public abstract class SectionProvider extends FeedProvider {

    public SectionProvider(Service service) {
        super(service);
    }

    public abstract Observable<List<Item>> createItems();

}
