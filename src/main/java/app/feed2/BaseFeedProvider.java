/*
 * Base for paged feeds that track a continuation token, which starts at "0" and is set back to "0"
 * by reset, plus a hasMore flag that subclasses set.
 */
package app.feed2;

import com.evsanor.pressreader.android.core.Service;

public abstract class BaseFeedProvider extends FeedProvider {

    public boolean hasMore;


    @Override
    public final boolean hasMore()
    {
        return hasMore;
    }

    public BaseFeedProvider(Service service)
    {
        super(service);
        token = "0";
    }

    public String token;

    @Override
    public final void reset()
    {
        token = "0";
    }
}
