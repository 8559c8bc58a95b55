/*
 * Provider that builds a new object from its source provider's value on every get, choosing the
 * type by index: index 0 wraps a Set in a CompositeAnalyticsTracker, and any other index wraps a
 * ServiceRepository in a CommentsLoader.
 */
package analytics3;

import java.util.Set;

import comments.CommentsLoader;

import app.core.ServiceRepository;

public final class SwitchingProvider implements javax.inject.Provider {
    public final int index;
    /**
     * Its value must match the index, a Set for 0 and a ServiceRepository otherwise, or the cast
     * in get throws ClassCastException.
     */
    public final javax.inject.Provider source;

    public SwitchingProvider(javax.inject.Provider source, int index) {
        this.index = index;
        this.source = source;
    }

    public static SwitchingProvider create(javax.inject.Provider source) {
        return new SwitchingProvider(source, 0);
    }

    @Override
    public final Object get() {
        // index 0 builds the composite tracker, any other index a comments loader
        switch (this.index) {
            case 0:
                {
                    Set set = (Set) this.source.get();
                    return new CompositeAnalyticsTracker(set);
                }
            default:
                {
                    ServiceRepository repository = (ServiceRepository) this.source.get();
                    return new CommentsLoader(repository);
                }
        }
    }
}
